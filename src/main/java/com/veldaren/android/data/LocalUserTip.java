/*
 * Holds the three summary fields with plain accessors; the copy constructor and setUsTipInfo copy
 * all three at once.
 */
package com.veldaren.android.data;

/**
 * A user's summary as the rooms show it: id, alias and level.
 */
public class LocalUserTip {
	private String userId = "";
	private String alias = "";
	private int level = 0;

	public LocalUserTip() {
	}

	/**
	 * A null src leaves the defaults: an empty id and alias and level 0.
	 */
	public LocalUserTip(LocalUserTip src) {
		setUsTipInfo(src);
	}

	//复制src的全部信息；src为null时不变
	public void setUsTipInfo(LocalUserTip src) {
		if (src != null) {
			// The strings are shared by reference; String values cannot change, so later setter
			// calls on src do not alter this copy.
			userId = src.userId;
			alias = src.alias;
			level = src.level;
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
