// Stand-in for the Umeng community SDK's Pushable: the community push implementation.
package com.umeng.comm.core.push;

public interface Pushable {
	void disable();
}
