/*
 * Empty package-private class whose only member is a no-argument constructor.
 */
package com.cn21.ecloud.family;

class ShareStub {
	ShareStub() { }
}
