/*
 * Mutable holder of two values of any types, and either may be null; toString prints them as
 * p<first,second>, e.g. p<a,1>.
 */
package com.cyvofen.script;

public class Pair2<F, S> {

	private F first;
	private S second;

	public Pair2() {}

	public Pair2(F first, S second) {
		this.setFirst(first);
		this.setSecond(second);
  }

  @Override
	public String toString() {
		return String.format("p<%s,%s>", first, second);
	}

	public F getFirst() {
		return first;
	}

	public void setFirst(F first) {
		this.first = first;
	}

	public S getSecond() {
		return second;
	}

	public void setSecond(S second) {
		this.second = second;
	}
}
