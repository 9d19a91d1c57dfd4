/*
 * Holds one DinPay order's request parameters as strings, set one by one, and hands them out as a
 * map sorted by name, from which the signature string is built.
 */
package com.SydaVia.Pay.DinPay;

import java.util.Map;
import java.util.TreeMap;

public class OrderInfo {

	/**
	 * Every value is kept exactly as set, with no check; a field left unset stays null and goes
	 * into getMap as a null value.
	 */
	private String merchant_code;
	private String notify_url;
	private String interface_version;
	private String order_no;
	private String order_time;
	private String order_amount;
	private String product_name;
	private String redo_flag;
	private String product_code;
	private String product_num;
	private String product_desc;
	/**
	 * When this value is empty, DinPayManagerTest expects it to be left out of the signed string.
	 */
	private String extra_return_param;

	public String getMerchant_code() {
		return merchant_code;
	}

	public void setMerchant_code(String merchant_code) {
		this.merchant_code = merchant_code;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getInterface_version() {
		return interface_version;
	}

	public void setInterface_version(String interface_version) {
		this.interface_version = interface_version;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getRedo_flag() {
		return redo_flag;
	}

	public void setRedo_flag(String redo_flag) {
		this.redo_flag = redo_flag;
	}

	public String getProduct_code() {
		return product_code;
	}

	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}

	public String getProduct_num() {
		return product_num;
	}

	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public String getExtra_return_param() {
		return extra_return_param;
	}

	public void setExtra_return_param(String extra_return_param) {
		this.extra_return_param = extra_return_param;
	}

	// the request parameters by name, in ascending name order, as the signature string takes them
	public Map<String, String> getMap() {
		// A TreeMap sorts by String order, so the names come out as extra_return_param,
		// interface_version, merchant_code, notify_url, order_amount, order_no, order_time,
		// product_code, product_desc, product_name, product_num, redo_flag; the DinPay test signs
		// in this same order.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("merchant_code", merchant_code);
		map.put("notify_url", notify_url);
		map.put("interface_version", interface_version);
		map.put("order_no", order_no);
		map.put("order_time", order_time);
		map.put("order_amount", order_amount);
		map.put("product_name", product_name);
		map.put("redo_flag", redo_flag);
		map.put("product_code", product_code);
		map.put("product_num", product_num);
		map.put("product_desc", product_desc);
		map.put("extra_return_param", extra_return_param);
		// Each call builds a new map, so changes made to it never reach the fields.
		return map;
	}
}
