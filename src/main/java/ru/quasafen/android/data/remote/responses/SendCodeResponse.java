package ru.quasafen.android.data.remote.responses;

import ru.quasafen.android.data.models.SMSCode;

/**
 * Reuses SMSCode unchanged and declares nothing of its own.
 */
public class SendCodeResponse extends SMSCode {

}
