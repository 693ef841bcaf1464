/*
 * Fixed values: a() returns 0, while b() and c() both return 1048576, that is 1024*1024.
 */
package net.sqlcipher;

/**
 * Default implementation
 */
public class j_2 implements f_2 {
    private long a;
    private long b;

    public j_2() {
        a = 1024*1024;
        b = 0;
    }

	@Override
	public long a() {
		return b;
	}

	@Override
	public long b() {
		return a;
	}

	@Override
	public long c() {
		return a;
	}
}
