// Stand-in for the Umeng community SDK's default location implementation (the community UI that would use it is not here).
package com.umeng.comm.ui.location;

public class DefaultLocationImpl {
}
