/*
 * Read-only negotiation result for onlookers: the whole CCNMGameConsultion plus the first and
 * second users' ids as strings.
 */
package com.veldaren.android.message.gmcc;

/**
 * 20058 旁观者收到的约谈结果
 */
public class CCNMGMConsultionLkOn {
	private CCNMGameConsultion gmconsobj;
	private String fstusid;
	private String sctusid;

	public CCNMGameConsultion getGmconsobj() {
		return gmconsobj;
	}

	public String getFstusid() {
		return fstusid;
	}

	public String getSctusid() {
		return sctusid;
	}
}
