/*
 * Adds a guest flag, fixed at construction, to the inherited id, alias and level, which the
 * constructor sets through the inherited setters.
 */
package com.veldaren.android.data;

/**
 * The user the app plays as. Sign-in is not part of this program: the application reads the
 * user from its settings (res/values/user.xml) when it starts.
 */
public class LocalUser extends LocalUserTip {
	private final boolean guest;

	public LocalUser(String userId, String alias, int level, boolean guest) {
		setUserId(userId);
		setAlias(alias);
		setLevel(level);
		this.guest = guest;
	}

	public boolean isGuest() {
		return guest;
	}
}
