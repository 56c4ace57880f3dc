package ru.quasafen.android.ui.orderconfirmationRE;
