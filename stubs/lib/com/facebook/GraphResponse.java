/* Stand-in for the Facebook SDK's GraphResponse (a sign-in service, not rebuilt). */
package com.facebook;

public class GraphResponse {
}
