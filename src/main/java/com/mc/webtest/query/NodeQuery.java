package com.mc.webtest.query;

import com.mc.webtest.query.filter.NodeFilter;
import com.mc.webtest.query.selector.NodeSelector;

import java.util.List;

/**
 * Which nodes of a page to take: those the selector picks, narrowed by the filters (may be null).
 */
public class NodeQuery {
	private NodeSelector nodeSelector;
	private List<NodeFilter> nodeFilters;

	public NodeQuery() {
	}

	public NodeQuery(NodeSelector nodeSelector, List<NodeFilter> nodeFilters) {
		this.nodeSelector = nodeSelector;
		this.nodeFilters = nodeFilters;
	}

	public NodeSelector getNodeSelector() {
		return nodeSelector;
	}

	public void setNodeSelector(NodeSelector nodeSelector) {
		this.nodeSelector = nodeSelector;
	}

	public List<NodeFilter> getNodeFilters() {
		return nodeFilters;
	}

	public void setNodeFilters(List<NodeFilter> nodeFilters) {
		this.nodeFilters = nodeFilters;
	}
}
