/*
 * Stand-in for Huawei HMS push's RemoteMessage: a push's data payload, as its raw JSON text (getData)
 * and as a map (getDataOfMap), which HMS fills when it could flatten the payload.
 */
package com.huawei.hms.push

class RemoteMessage(val data: String?, val dataOfMap: Map<String, String>)
