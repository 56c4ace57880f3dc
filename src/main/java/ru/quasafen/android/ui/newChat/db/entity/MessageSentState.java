/*
 * Enumerates message send states; the trailing numbers match each constant's ordinal().
 */
package ru.quasafen.android.ui.newChat.db.entity;

public enum MessageSentState {

	NOT_SENT,	// = 0;
	SENDING,	// = 1;
	SENT,		// = 2;
	FAILED;		// = 3;

}
