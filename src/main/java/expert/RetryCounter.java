/*
 * Serializable counter that starts at zero and can be incremented or set directly.
 */
package expert;

import java.io.Serializable;

public class RetryCounter implements Serializable{

	private int count;

	public int getCount() {
		return count;
	}

	public void increment() {
		count ++;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
