/*
 * Two strings the game fills for one pay. HttpTask.addDataToMap rejects the order when either is
 * empty, and otherwise sends them as money and product_name.
 */
package com.dratedex.middleware;

/**
 * A pay order from the game: the money, a whole number, and the product's name.
 */
public class Order {
	private String money;
	private String productName;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public String toString() {
		return "Order{money=" + money + ", productName=" + productName + "}";
	}
}
