/*
 * Serializable paging state: current page index, last-page flag and total count. toString leaves
 * out totalCount.
 */
package expert;

import java.io.Serializable;

public class PageInfo implements Serializable {
	private int pageIndex = 0;
	private boolean lastPage = false;
	private int totalCount;

	@Override
	public String toString() {
		return "PageInfo{" +
				"pageIndex=" + pageIndex +
				", isLastPage=" + lastPage +
				'}';
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}
}
