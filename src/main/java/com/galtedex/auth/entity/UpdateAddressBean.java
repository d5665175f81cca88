package com.galtedex.auth.entity;

import java.util.List;

/**
 * 升级服务器地址列表
 */
public class UpdateAddressBean {
	private List<AddressBean> addressList;

	public void setAddressList(List<AddressBean> addressList) {
		this.addressList = addressList;
	}
}
