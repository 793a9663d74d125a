/*
 * Holds one category id read from the HiddenCategories table.
 */
package app.data;

public class HiddenCategory {
	
	private long categoryId;

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
}
