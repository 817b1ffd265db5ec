// Stand-in for the AnyThink ad SDK: no ad is ever shown, so no callback carries one of these.
package com.anythink.core.api;

public class ATAdInfo {
}
