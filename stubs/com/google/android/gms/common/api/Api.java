// Stand-in for Google Play services (a service on the device): names an API a client can add.
package com.google.android.gms.common.api;

public class Api<O> {
}
