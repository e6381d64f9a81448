// Stand-in for the Umeng social SDK (com.umeng.socialize.bean.SocializeEntity); no registry serves it.
// The entity of one social service: its descriptor.
package com.umeng.socialize.bean;

public class SocializeEntity {
	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDescriptor() {
		return descriptor;
	}
}
