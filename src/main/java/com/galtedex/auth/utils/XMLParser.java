/*
 * Parses XML responses read from an InputStream into entity objects: a device init result, a login
 * result with its address list, a server address list and upgrade info. Each public parser makes
 * its own DocumentBuilderFactory, turns off DOCTYPE declarations through disableDoctype, parses
 * the whole stream into a DOM and copies element text or attributes into a new entity. Any
 * exception while parsing or converting makes the parser return null instead of a half-filled
 * object. The finally block closes the stream whether or not parsing succeeded, so callers cannot
 * read it again afterwards.
 */
package com.galtedex.auth.utils;

import com.galtedex.auth.entity.AddressBean;
import com.galtedex.auth.entity.DeviceInit;
import com.galtedex.auth.entity.UpdateAddressBean;
import com.galtedex.auth.entity.Upgrade;
import com.galtedex.auth.entity.UpgradeBean;
import com.galtedex.auth.entity.UserMsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLParser {
	public final static String TAG = XMLParser.class.getSimpleName();

	/**
	 * 禁止DOCTYPE声明，防止外部实体注入
	 */
	private static void disableDoctype(DocumentBuilderFactory docFac) {
		try {
			// With this feature set, a document carrying any DOCTYPE makes builder.parse throw,
			// and the parse methods turn that into a null result; a parser that does not know the
			// feature throws here, and parsing then goes on without the restriction.
			docFac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
			// 解析器不支持该特性时忽略
		}
	}

	/**
	 * 解析设备初始化结果
	 */
	public static DeviceInit parseDeviceInit(InputStream inputStream) {
		DeviceInit deviceInit = new DeviceInit();
		// 创建DocumentBuilderFactory对象
		DocumentBuilderFactory docFac = DocumentBuilderFactory.newInstance();
		// Must come before newDocumentBuilder, since a builder takes the factory's features when
		// it is created.
		disableDoctype(docFac);
		// Only the first online element below the root is read, and within it only the first
		// deviceId and resultCode; getElementsByTagName searches descendants, so a root that is
		// itself named online does not match. A missing element makes item(0) give null and the
		// next call throw, and non-numeric resultCode text makes parseInt throw; both end in null.
		try {
			// 初始化DocumentBuilder对象
			DocumentBuilder builder = docFac.newDocumentBuilder();
			// 拿到Doucment对象
			Document document = builder.parse(inputStream);
			// 获取到online对象
			Element deviceElement = (Element) document.getDocumentElement()
					.getElementsByTagName("online").item(0);
			// 获取deveiceId
			NodeList deviceIdNodeList = deviceElement
					.getElementsByTagName("deviceId");
			// 获得deviceId
			String deviceId = deviceIdNodeList.item(0).getTextContent();
			// 存入对象
			deviceInit.setDeviceId(deviceId);
			// 获取resultCode
			NodeList resulCodeNodeList = deviceElement
					.getElementsByTagName("resultCode");
			// 获得resultCode
			int rCode = Integer.parseInt(resulCodeNodeList.item(0)
					.getTextContent());
			// 存入对象
			deviceInit.setResultCode(rCode);
		} catch (Exception e) {
			// Callers tell failure apart only by null, and the partly filled deviceInit is
			// dropped.
			return null;
		} finally {
			try {
				// An IOException from close is swallowed and does not change the returned value.
				inputStream.close();
			} catch (IOException e) {
			}
		}
		return deviceInit;
	}

	/**
	 * 解析登录结果
	 */
	public static UserMsg parseLoginResult(InputStream inputStream) {
		UserMsg cibnUserMsg = new UserMsg();
		// 创建DocumentBuilderFactory对象
		DocumentBuilderFactory docFac = DocumentBuilderFactory.newInstance();
		disableDoctype(docFac);
		// Each scalar is the text of the first matching descendant of the first online element,
		// read in this order: state, accountId, userId, password, customerCategory, regionId,
		// templateId, resultCode, token. The first missing one, or state or resultCode text that
		// is not an integer, stops parsing and the whole result is null.
		try {
			// 初始化DocumentBuilder对象
			DocumentBuilder builder = docFac.newDocumentBuilder();
			// 拿到Doucment对象
			Document document = builder.parse(inputStream);
			// 获取到根元素
			Element rootElement = document.getDocumentElement();
			// 获取到online对象
			NodeList onlineNodeList = rootElement
					.getElementsByTagName("online");
			Element onlineElement = (Element) onlineNodeList.item(0);

			// 获取state
			NodeList stateNodeList = onlineElement
					.getElementsByTagName("state");
			Element stateElement = (Element) stateNodeList.item(0);

			// 获得state值
			int stateValue = Integer.parseInt(stateElement.getTextContent());

			cibnUserMsg.setState(stateValue);
			// 获取accountId
			NodeList accountIdNodeList = onlineElement
					.getElementsByTagName("accountId");
			Element accountIdElement = (Element) accountIdNodeList.item(0);

			// 获得accountId值
			String accountValue = accountIdElement.getTextContent();
			// 存入对象
			cibnUserMsg.setAccountId(accountValue);

			// 获取 userId
			NodeList userIdNodeList = onlineElement
					.getElementsByTagName("userId");
			Element userIdElement = (Element) userIdNodeList.item(0);

			// 获得 userId值
			String userIdValue = userIdElement.getTextContent();
			// 存入对象
			cibnUserMsg.setUserId(userIdValue);

			// 获取 password
			NodeList passwordNodeList = onlineElement
					.getElementsByTagName("password");
			Element passwordElement = (Element) passwordNodeList.item(0);

			// 获得 password值
			String passwordValue = passwordElement.getTextContent();
			// 存入对象
			cibnUserMsg.setPassword(passwordValue);

			// 获得 customerCategory
			NodeList customerCategoryNodeList = onlineElement
					.getElementsByTagName("customerCategory");
			Element customerCategoryElement = (Element) customerCategoryNodeList
					.item(0);
			// 获得 customerCategory值
			String customerCategoryValue = customerCategoryElement
					.getTextContent();
			// 存入对象
			cibnUserMsg.setCustomerCategory(customerCategoryValue);

			// 获得 regionId
			NodeList regionIdNodeList = onlineElement
					.getElementsByTagName("regionId");
			Element regionIdElement = (Element) regionIdNodeList.item(0);
			// 获得 regionId值
			String regionIdValue = regionIdElement.getTextContent();
			// 存入对象
			cibnUserMsg.setRegionId(regionIdValue);

			// 获得 template Id
			NodeList templateIdNodeList = onlineElement
					.getElementsByTagName("templateId");
			Element templateIdElement = (Element) templateIdNodeList.item(0);
			// 获得templateId值
			String templateIdValue = templateIdElement.getTextContent();
			// 存入对象
			cibnUserMsg.setTemplateId(templateIdValue);

			// 获取 resultCode
			NodeList resultCodeNodeList = onlineElement
					.getElementsByTagName("resultCode");
			Element resultCodeElement = (Element) resultCodeNodeList.item(0);

			// 获得 resultCode 值
			int resultCodeValue = Integer.parseInt(resultCodeElement
					.getTextContent());

			cibnUserMsg.setResultCode(resultCodeValue);

			// 获取 token
			NodeList tokenNodeList = onlineElement
					.getElementsByTagName("token");
			Element tokenElement = (Element) tokenNodeList.item(0);
			// 获得token 值
			String tokenValue = tokenElement.getTextContent();

			cibnUserMsg.setToken(tokenValue);
			// 获取所有address
			NodeList addressNodeList = onlineElement
					.getElementsByTagName("address");
			List<AddressBean> mlist = new ArrayList<AddressBean>();
			// Address elements are matched at any depth under online, in document order, so nested
			// ones are collected as well.
			for (int i = 0, len = addressNodeList.getLength(); i < len; i++) {

				AddressBean cibnAddress = new AddressBean();
				Element addressElement = (Element) addressNodeList.item(i);

				// An absent or non-numeric type attribute makes parseInt throw and fails the whole
				// login parse; for example type="3" stores 3.
				int typeValue = Integer.parseInt(addressElement
						.getAttribute("type"));

				cibnAddress.setType(typeValue);

				String urlValue = addressElement.getAttribute("url");

				cibnAddress.setUrl(urlValue);

				mlist.add(cibnAddress);
			}
			// The list is set even when it is empty, so a response with no address elements gives
			// an empty list rather than none.
			cibnUserMsg.setAddressList(mlist);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
		return cibnUserMsg;
	}

	/**
	 * 解析服务器地址列表
	 */
	public static UpdateAddressBean parseGetServerListResult(InputStream inputStream) {
		UpdateAddressBean cibnUpdateAddress = new UpdateAddressBean();
		// 创建DocumentBuilderFactory对象
		DocumentBuilderFactory docFac = DocumentBuilderFactory.newInstance();
		disableDoctype(docFac);
		try {
			// 初始化DocumentBuilder对象
			DocumentBuilder builder = docFac.newDocumentBuilder();
			// 拿到Doucment对象
			Document document = builder.parse(inputStream);
			// 获取到根元素
			Element rootElement = document.getDocumentElement();

			// 获取所有address
			NodeList addressNodeList = rootElement
					.getElementsByTagName("address");
			List<AddressBean> mlist = new ArrayList<AddressBean>();
			// Every address element anywhere under the root becomes one entry and no other element
			// is required, so a well-formed document with none gives an empty list.
			for (int i = 0, len = addressNodeList.getLength(); i < len; i++) {

				AddressBean cibnAddress = new AddressBean();
				Element addressElement = (Element) addressNodeList.item(i);

				// The type is fixed to this value for every entry rather than read from the
				// element, unlike the login parser.
				int typeValue = 15;
				cibnAddress.setType(typeValue);

				String urlValue = addressElement.getAttribute("url");

				cibnAddress.setUrl(urlValue);

				mlist.add(cibnAddress);
			}
			cibnUpdateAddress.setAddressList(mlist);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}

		return cibnUpdateAddress;
	}

	/**
	 * 解析升级信息
	 */
	public static UpgradeBean parseGetUpgradeInfoResult(InputStream inputStream) {
		UpgradeBean cibnUpgradeInfo = new UpgradeBean();
		// 创建DocumentBuilderFactory对象
		DocumentBuilderFactory docFac = DocumentBuilderFactory.newInstance();
		disableDoctype(docFac);
		try {
			// 初始化DocumentBuilder对象
			DocumentBuilder builder = docFac.newDocumentBuilder();
			// 拿到Doucment对象
			Document document = builder.parse(inputStream);
			// 获取到根元素
			Element rootElement = document.getDocumentElement();
			// 获取state元素
			NodeList stateNodeList = rootElement
					.getElementsByTagName("state");
			// state is kept as text and not parsed, so any value is accepted; a missing state
			// element still throws and gives null.
			Element stateElement = (Element) stateNodeList.item(0);
			// 获取state值
			String state = stateElement.getTextContent();
			// 存入对象
			cibnUpgradeInfo.setState(state);
			// 获取所有的upgrade元素
			NodeList upgradeNodeList = rootElement
					.getElementsByTagName("upgrade");

			List<Upgrade> mlist = new ArrayList<Upgrade>();
			// Each upgrade element at any depth becomes one Upgrade in document order. Every
			// attribute is copied as a string except versionId, which must parse as an int or the
			// whole result becomes null.
			for (int i = 0, len = upgradeNodeList.getLength(); i < len; i++) {
				Upgrade cibnUpgrade = new Upgrade();
				Element upgradeElement = (Element) upgradeNodeList.item(i);
				String platformId = upgradeElement.getAttribute("platformId");
				cibnUpgrade.setPlatformId(platformId);
				int versionId = Integer.parseInt(upgradeElement
						.getAttribute("versionId"));
				cibnUpgrade.setVersionId(versionId);
				String versionName = upgradeElement.getAttribute("versionName");
				cibnUpgrade.setVersionName(versionName);
				String packageType = upgradeElement
						.getAttribute("packageType");
				cibnUpgrade.setPackageType(packageType);
				String packageLocation = upgradeElement
						.getAttribute("packageLocation");
				cibnUpgrade.setPakageLocation(packageLocation);
				String packageStatus = upgradeElement
						.getAttribute("packageStatus");
				cibnUpgrade.setPackageStatus(packageStatus);
				String upgradeState = upgradeElement
						.getAttribute("upgradeState");
				cibnUpgrade.setUpgradeState(upgradeState);
				String md5 = upgradeElement.getAttribute("md5");
				cibnUpgrade.setMd5(md5);

				mlist.add(cibnUpgrade);
			}

			// Set even when no upgrade elements exist, giving an empty list.
			cibnUpgradeInfo.setUpgrades(mlist);

		} catch (Exception e) {
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
		return cibnUpgradeInfo;
	}
}
