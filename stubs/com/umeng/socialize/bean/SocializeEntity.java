// Stand-in for the Umeng social SDK's SocializeEntity: the entity handed to client listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
