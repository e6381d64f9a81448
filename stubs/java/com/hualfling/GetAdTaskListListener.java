// Stand-in for the DianLe offer-wall SDK (com.hualfling.GetAdTaskListListener); no registry serves it.
package com.hualfling;

import java.util.List;

public interface GetAdTaskListListener {
	void getAdListSucceeded(List data);

	void getAdListFailed(String message);
}
