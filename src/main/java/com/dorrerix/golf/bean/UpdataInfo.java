/*
 * Plain holder filled through its setters. Every value, force included, stays text, and this class
 * neither parses nor checks any of them.
 */
package com.dorrerix.golf.bean;

/**
 * 升级信息, read from the update XML (version, url, description, force).
 */
public class UpdataInfo {

	private String version;
	private String url;
	private String description;
	private String force;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getForce() {
		return force;
	}

	public void setForce(String force) {
		this.force = force;
	}
}
