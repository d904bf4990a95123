/*
 * An empty package-private class with no fields or methods.
 */
package com.cn21.ecloud.analysis;

class EmptyParser {
}
