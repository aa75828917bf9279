package com.mc.webtest.query.selector;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Picks nodes of a page. The JSON names the concrete class, so the server reads back the same
 * kind of selector.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class NodeSelector {
}
