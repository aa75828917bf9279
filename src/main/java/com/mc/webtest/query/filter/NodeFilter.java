package com.mc.webtest.query.filter;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Narrows the nodes a selector picked; callers hand in their own. The JSON names the concrete
 * class, so the server reads back the same kind of filter.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class NodeFilter {
}
