package ru.quasafen.android.data.remote.responses;

import ru.quasafen.android.data.models.InfoModel;

/**
 * Данные из ответа сохранятся в {@link InfoModel}
 */
public class AboutResponse extends BaseObjectResponse<InfoModel> {
}
