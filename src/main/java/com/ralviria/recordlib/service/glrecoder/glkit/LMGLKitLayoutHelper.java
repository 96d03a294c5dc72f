/*
 * Names per-participant textures and objects from an identifier with fixed prefixes, then creates,
 * binds, relayouts and removes them on a given runtime. Also lists the layout template names those
 * objects can take.
 */
package com.ralviria.recordlib.service.glrecoder.glkit;

import app.pay.CommonUtils2;

import com.lorbenix.lmglkit.LMGLKitRuntime;
import com.lorbenix.lmglkit.LMGLKitTextureHelper;

public class LMGLKitLayoutHelper {

	public static final String TEXTURE_PREX = "TEXTURE-";
	public static final String OBJECT_PREX = "OBJECT-";

	/**
	 * Each _FLOAT array lists the same slots in the same order as its non-float counterpart, e.g.
	 * index 1 is "beam_user_1" and "beam_float_user_1".
	 */
	public static final String[] PK_TEMPLATE = new String[] { "pk_1v1_left",
			"pk_1v1_right" };
	public static final String[] TEAM_PK_TEMPLATE = new String[] {
			"pk_2v2_left_top", "pk_2v2_left_bottom", "pk_2v2_right_top",
			"pk_2v2_right_bottom" };
	public static final String[] TEAM_PK_BIG_TEMPLATE = new String[] {
			"pk_2v2_left_big", "pk_2v2_right_big" };
	public static final String[] NORMAL_TEMPLATE = new String[] {
			"anchor_full_screen", "beam_user_1", "beam_user_2" };
	public static final String[] NORMAL_TEMPLATE_FLOAT = new String[] {
			"anchor_float_full_screen", "beam_float_user_1",
			"beam_float_user_2" };
	public static final String[] NINE_TEMPLATE = new String[] { "beam9_1_1",
			"beam9_1_2", "beam9_1_3", "beam9_2_1", "beam9_2_2", "beam9_2_3",
			"beam9_3_1", "beam9_3_2", "beam9_3_3" };
	public static final String[] NINE_TEMPLATE_FLOAT = new String[] {
			"beam9_1_1_float", "beam9_1_2_float", "beam9_1_3_float",
			"beam9_2_1_float", "beam9_2_2_float", "beam9_2_3_float",
			"beam9_3_1_float", "beam9_3_2_float", "beam9_3_3_float" };
	public static final String[] PK_TEMPLATE_FLOAT = new String[] {
			"pk_1v1_left_float", "pk_1v1_right_float" };

	/**
	 * 注册对象，并且设置对应的贴图ID
	 */
	public static void createTextureAndObject(LMGLKitRuntime runtime,
			String idenify, int zOrder) {
		// 创建贴图

		LMGLKitTextureHelper textureHelper = runtime.getTextureHelper();
		String textureName = LMGLKitLayoutHelper
				.getTextureName(idenify);
		// For identifier "u7", this makes texture "TEXTURE-u7" and object "OBJECT-u7" at the given
		// z-order, then binds them. If the texture fails, no object is made.
		int r = textureHelper.createTexture(textureName,
				4, 32, 32, 0, true);
		if (r != 0) {
			return;
		}

		// 注册对象
		String objectName = LMGLKitLayoutHelper
				.getObjectName(idenify);
		LMGLKitLayoutHelper.registObjects(runtime, objectName, zOrder);
		runtime.getObjectHelper().setObjectTexture(objectName, textureName);
	}

	public static final String getObjectName(String idenify) {
		return CommonUtils2.concat(OBJECT_PREX, idenify);
	}

	public static final String getTextureName(String idenify) {
		return CommonUtils2.concat(TEXTURE_PREX, idenify);
	}

	private static void registObjects(LMGLKitRuntime runtime,
			String objectName, int objzorder) {

		runtime.getObjectHelper().createImageObject(objectName, objzorder);
	}

	public static void removeTextureAndObject(LMGLKitRuntime runtime,
			String idenify) {
		String objectName = LMGLKitLayoutHelper
				.getObjectName(idenify);
		// The object is unbound and deleted before its texture, the reverse of the creation order.
		runtime.getObjectHelper().setObjectTexture(objectName, null);
		runtime.getObjectHelper().deleteObject(objectName);
		runtime.getTextureHelper().deleteTexture(
				TEXTURE_PREX + idenify);
	}

	/**
	 * Points the identifier's object at another template, such as one of the array entries above.
	 */
	public static void updateObjectLayout(LMGLKitRuntime runtime,
			String idenify, String template) {
		runtime.getObjectHelper().setLayoutTemplate(
				LMGLKitLayoutHelper.getObjectName(idenify),
				template);
	}
}
