package com.elleno.ble_lib;

public final class R {
}
