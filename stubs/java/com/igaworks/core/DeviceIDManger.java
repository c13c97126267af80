// Stand-in for the maker's core SDK class of this name, which cannot be had here: it gives only
// what this library calls, an encrypted persistent user id for this install.
package com.igaworks.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class DeviceIDManger
{
	private static final String PREFS = "igaworks_core_prefs";
	private static DeviceIDManger manager;

	private DeviceIDManger(){}

	public static DeviceIDManger getInstance(Context context)
	{
		if(manager == null)
			manager = new DeviceIDManger();
		return manager;
	}

	/** This install's user id (made on the first call and kept), AES-encrypted and Base64-encoded. */
	public String getAESPuid(Context context)
	{
		try
		{
			SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			if(!prefs.contains("puid"))
			{
				KeyGenerator generator = KeyGenerator.getInstance("AES");
				generator.init(128);
				prefs.edit()
						.putString("puid", UUID.randomUUID().toString())
						.putString("puid_key", Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP))
						.commit();
			}
			byte[] key = Base64.decode(prefs.getString("puid_key", ""), Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			byte[] puid = cipher.doFinal(prefs.getString("puid", "").getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(puid, Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
