package com.example.helloworld;

import android.os.Binder;

/**
 * The binder OblatorBridgeService hands to a client that binds it; it gives the running service.
 */
class OblatorBinder extends Binder {
    final OblatorBridgeService service;

    OblatorBinder(OblatorBridgeService service) {
        this.service = service;
    }
}
