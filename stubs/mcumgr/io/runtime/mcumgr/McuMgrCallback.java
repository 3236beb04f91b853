// mcumgr's McuMgrCallback (a transport.ResponseListener): told the reply of a request, or its failure (onError).
package io.runtime.mcumgr;

import transport.ResponseListener;

public interface McuMgrCallback extends ResponseListener {
}
