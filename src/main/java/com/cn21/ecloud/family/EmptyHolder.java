/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cn21.ecloud.family;

class EmptyHolder {
    
}
