/*
 * Stand-in for the native library msclib, which is not in the tree and can't be had: it lets
 * com.cn21.msclib.Helper's System.loadLibrary("msclib") succeed on the machine that runs the
 * tests. It implements none of Helper's native methods (they hold what the original library
 * keeps from readers); a call to one of them throws UnsatisfiedLinkError, as it would with no
 * library at all. build/prepare.sh compiles it to target/native/libmsclib.so.
 */
int msclib_stand_in;
