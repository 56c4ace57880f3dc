/*
 * Converts SDK text and file messages into the app's ChatMessage entity. The boolean argument is
 * true whenever the creator is anything other than a Visitor. Text messages pass their content and
 * keyboard. File messages pass their name as the text and their URL as an extra argument, with
 * null last.
 */
package ru.quasafen.android.ui.newChat.db;

import ru.quasafen.android.ui.newChat.db.entity.ChatMessage;
import ru.bradetro.sdk.entity.Creator;
import ru.bradetro.sdk.entity.FileMessage;
import ru.bradetro.sdk.entity.TextMessage;
import ru.bradetro.sdk.entity.Visitor;

public class Mapper {

	public static ChatMessage toChatMessage(TextMessage message) {
		Creator creator = message.creator;
		return new ChatMessage(
				message.id,
				message.content,
				message.createdAt,
				!(creator instanceof Visitor),
				creator,
				message.keyboard
		);
	}

	public static ChatMessage toChatMessage(FileMessage message) {
		Creator creator = message.creator;
		return new ChatMessage(
				message.id,
				message.name,
				message.createdAt,
				!(creator instanceof Visitor),
				message.url,
				creator,
				null
		);
	}

}
