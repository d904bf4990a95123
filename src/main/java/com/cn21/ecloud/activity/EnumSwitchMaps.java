/*
 * Package-private class that declares no fields, constructors or methods.
 */
package com.cn21.ecloud.activity;

class EnumSwitchMaps {
}
