/*
 * Drives page selection for one mcd on the server through a proxy built from IPageAPI.
 * pageSelectOn posts a node selector, pageSelectOff sends a put, and pageSelectOnOff chooses
 * between them from a plain string. Each request hands its response to processResponse and then
 * releases the connection.
 */
package com.mc.webtest.client.page;

import com.mc.webtest.client.AbstractAPIClient;
import com.mc.webtest.client.ClientConfig;
import com.mc.webtest.client.ClientException;
import com.mc.webtest.query.selector.NodeSelector;
import com.mc.webtest.query.selector.text.TextSelector;
import com.mc.webtest.server.api.IPageAPI;

import org.jboss.resteasy.client.ClientResponse;

public class PageAPIClient extends AbstractAPIClient<String> {

    private final IPageAPI pageAPI;

    public PageAPIClient(int mcd, ClientConfig clientConfig) {
        super(mcd, clientConfig);
        // The proxy is created once here and reused by every call of this client.
        this.pageAPI = super.createProxy(IPageAPI.class);
    }

    public void pageSelectOn(NodeSelector nodeSelector)
            throws ClientException {
        ClientResponse<?> response = null;
        try {
            response = (ClientResponse<?>) this.pageAPI.postPageSelectOn(super.mcd, nodeSelector);
            super.processResponse(response);
        } finally {
            // The response stays null when the proxy call throws, and then there is no connection
            // to release.
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    public void pageSelectOff()
            throws ClientException {
        ClientResponse<?> response = null;
        try {
            response = (ClientResponse<?>) this.pageAPI.putPageSelectOff(super.mcd);
            super.processResponse(response);
        } finally {
            if (response != null) {
                response.releaseConnection();
            }
        }
    }

    public void pageSelectOnOff(String pageSelector) throws ClientException {
        // For example, null or "" switches selection off, while "#main" is wrapped in a
        // TextSelector and sent to pageSelectOn.
        if (pageSelector == null || pageSelector.isEmpty()) {
            this.pageSelectOff();
        } else {
            this.pageSelectOn(new TextSelector(pageSelector));
        }
    }
}
