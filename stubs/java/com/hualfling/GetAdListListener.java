// Stand-in for the DianLe offer-wall SDK (com.hualfling.GetAdListListener); no registry serves it.
package com.hualfling;

import java.util.List;

public interface GetAdListListener {
	void getAdListSucceeded(List data);

	void getAdListFailed(String message);
}
