/*
 * Gives the app access to bundled encrypted content and to fixed language and country metadata.
 * Encrypted images, XML files, the database and audio clips are read whole by readAssetBytes,
 * decoded by an Rc4Cipher built from decryptKey, and written to the app's cache directory; a
 * Bitmap, an InputStream or a MediaPlayer data source is then made from that file. The XML and
 * database copies stay in the cache and are decrypted again only when missing or when the shared
 * reloadRequired flag is set. playAudio and stopAudio share one static MediaPlayer, and
 * restoreProgress imports a saved progress XML into CachePrefs. The remaining methods are lookup
 * tables keyed by three-letter item codes or two-letter UI keys, and getLocaleToAssetKey and
 * getLanguageKeyForItems convert between those key sets.
 */
package air.com.llingo.assets;

import air.com.llingo.CachePrefs;
import air.com.llingo.entities.Rc4Cipher;
import air.com.llingo.vie_l65_trl.R;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A helper class to assist accessing embedded asset resources.
 */
public final class AssetHelper {

	/**
	 * Key handed to every Rc4Cipher created in this class, so each encrypted asset read here is
	 * decoded with it.
	 */
	private static 	String 			decryptKey 	= "ASSET_DECRYPTION_KEY_PLACEHOLDER";
	/**
	 * Tag used by the Log.i calls in readAssetBytes, getLanguageKeyForItems and
	 * getLanguageKeyFromName.
	 */
	private static 	String 			logTag 		= "air.com.llingo.utils.AssetsUtil";
	/**
	 * Shared player used by playAudio and stopAudio. playAudio creates it on first use and
	 * replaces it when stop() throws.
	 */
	private static	MediaPlayer		player;

	/**
	 * When true, openXmlStream and openDatabase decrypt again even though a cached copy exists.
	 * Only openXmlStream resets it to false, so each openDatabase call decrypts again until an
	 * openXmlStream refresh runs.
	 */
	public static 	boolean 		reloadRequired;


	/**
	 * Each call builds its own MediaPlayer from the lowbing raw resource, apart from the shared
	 * player, so this sound neither stops nor is stopped by playAudio or stopAudio.
	 */
	public static void playLowBingSound(Context context) {
		MediaPlayer _player = MediaPlayer.create(context, R.raw.lowbing);
		_player.start();
		_player.setOnCompletionListener(new PlayerCompletionListener());

	}

	/**
	 * Returns a romanized country name for the eight codes listed; any other code gives null, not
	 * the empty string that getCountryNativeName returns. Because lang.equals is called, a null
	 * lang throws NullPointerException.
	 */
	public static String getCountryRomanName(String lang) {
		if (lang.equals("ara")) {
			return "masr";
		} else if (lang.equals("cma")) {
			return "zhōng guó";
		} else if (lang.equals("hin")) {
			return "bhārat";
		} else if (lang.equals("jpn")) {
			return "nippon";
		} else if (lang.equals("kor")) {
			return "han-kuk";
		} else if (lang.equals("rus")) {
			return "Rassii";
		} else if (lang.equals("tha")) {
			return "thai";
		} else if (lang.equals("ukr")) {
			return "Ukrayina";
		}

		return null;
	}

	/**
	 * Returns the native-script country name for each listed three-letter code, for example "kor"
	 * gives "한국". An unlisted code gives an empty string.
	 */
	public static String getCountryNativeName(String lang) {
		if (lang.equals("ara")) {
			return "مصر";
		} else if (lang.equals("cma")) {
			return "中国";
		} else if (lang.equals("eng")) {
			return "England";
		} else if (lang.equals("fra")) {
			return "France";
		} else if (lang.equals("ger")) {
			return "Deutschland";
		} else if (lang.equals("hin")) {
			return "भारत";
		} else if (lang.equals("ids")) {
			return "Indonesia";
		} else if (lang.equals("ita")) {
			return "italia";
		} else if (lang.equals("jpn")) {
			return "日本";
		} else if (lang.equals("kor")) {
			return "한국";
		} else if (lang.equals("mly")) {
			return "Malaysia";
		} else if (lang.equals("mya")) {
			return "...";
		} else if (lang.equals("pol")) {
			return "Polska";
		} else if (lang.equals("por")) {
			return "Portugal";
		} else if (lang.equals("rus")) {
			return "Россия";
		} else if (lang.equals("spa")) {
			return "España";
		} else if (lang.equals("srp")) {
			return "Srbija";
		} else if (lang.equals("tga")) {
			return "Pilipinas";
		} else if (lang.equals("tha")) {
			return "ไทย";
		} else if (lang.equals("ukr")) {
			return "Україна";
		} else if (lang.equals("vie")) {
			return "Việt Nam";
		}
		return "";
	}

	/**
	 * Returns a romanized language name for the same eight codes as getCountryRomanName; any other
	 * code gives null.
	 */
	public static String getLanguageRomanName(String lang) {
		if (lang.equals("ara")) {
			return "arabi";
		} else if (lang.equals("cma")) {
			return "zhōng wén";
		} else if (lang.equals("hin")) {
			return "himdī";
		} else if (lang.equals("jpn")) {
			return "nihongo";
		} else if (lang.equals("kor")) {
			return "han-kuk-ŏ";
		} else if (lang.equals("rus")) {
			return "russki";
		} else if (lang.equals("tha")) {
			return "thai";
		} else if (lang.equals("ukr")) {
			return "ukrayins`koyu";
		}

		return null;
	}

	/**
	 * Returns the language's own name for each listed three-letter code, for example "ger" gives
	 * "Deutsch". An unlisted code gives an empty string.
	 */
	public static String getLanguageNativeName(String lang) {
		if (lang.equals("ara")) {
			return "عربى";
		} else if (lang.equals("cma")) {
			return "中文";
		} else if (lang.equals("eng")) {
			return "English";
		} else if (lang.equals("fra")) {
			return "français";
		} else if (lang.equals("ger")) {
			return "Deutsch";
		} else if (lang.equals("hin")) {
			return "हिंदी";
		} else if (lang.equals("ids")) {
			return "Indonesia";
		} else if (lang.equals("ita")) {
			return "italiano";
		} else if (lang.equals("jpn")) {
			return "日本語";
		} else if (lang.equals("kor")) {
			return "한국어";
		} else if (lang.equals("mly")) {
			return "bahasa Malaysia";
		} else if (lang.equals("mya")) {
			return "...";
		} else if (lang.equals("pol")) {
			return "polsku";
		} else if (lang.equals("por")) {
			return "Português";
		} else if (lang.equals("rus")) {
			return "русский";
		} else if (lang.equals("spa")) {
			return "español";
		} else if (lang.equals("srp")) {
			return "srpski";
		} else if (lang.equals("tga")) {
			return "Tagalog";
		} else if (lang.equals("tha")) {
			return "ไทย";
		} else if (lang.equals("ukr")) {
			return "українською";
		} else if (lang.equals("vie")) {
			return "tiếng Việt";
		}

		return "";
	}

	/**
	 * Fixed per-code table checked in order. Unlisted codes give false, and so do the listed
	 * "ara", "mya" and "esp". "spa" and "esp" are separate entries with different answers here.
	 */
	public static boolean isNarrowScriptLanguage(String lang) {
		if (lang.equals("tha")) {
			return true;
		} else if (lang.equals("cma")) {
			return true;
		} else if (lang.equals("tga")) {
			return true;
		} else if (lang.equals("vie")) {
			return true;
		} else if (lang.equals("kor")) {
			return true;
		} else if (lang.equals("hin")) {
			return true;
		} else if (lang.equals("ara")) {
			return false;
		} else if (lang.equals("jpn")) {
			return true;
		} else if (lang.equals("mly")) {
			return true;
		} else if (lang.equals("mya")) {
			return false;
		} else if (lang.equals("ids")) {
			return true;
		} else if (lang.equals("esp")) {
			return false;
		} else if (lang.equals("spa")) {
			return true;
		} else if (lang.equals("ger")) {
			return true;
		} else if (lang.equals("ita")) {
			return true;
		} else if (lang.equals("fra")) {
			return true;
		} else if (lang.equals("eng")) {
			return true;
		} else if (lang.equals("ukr")) {
			return true;
		} else if (lang.equals("por")) {
			return true;
		} else if (lang.equals("rus")) {
			return true;
		} else if (lang.equals("pol")) {
			return true;
		} else if (lang.equals("srp")) {
			return true;
		}

		return false;
	}

	/**
	 * Another per-code table in the same order as isNarrowScriptLanguage but with its own answers.
	 * For example, "tha" gives false here and true there, and "ara" gives the reverse. Unlisted
	 * codes give false.
	 */
	public static boolean isWideScriptLanguage(String lang) {
		if (lang.equals("tha")) {
			return false;
		} else if (lang.equals("cma")) {
			return true;
		} else if (lang.equals("tga")) {
			return true;
		} else if (lang.equals("vie")) {
			return false;
		} else if (lang.equals("kor")) {
			return true;
		} else if (lang.equals("hin")) {
			return false;
		} else if (lang.equals("ara")) {
			return true;
		} else if (lang.equals("jpn")) {
			return true;
		} else if (lang.equals("mly")) {
			return false;
		} else if (lang.equals("mya")) {
			return false;
		} else if (lang.equals("ids")) {
			return true;
		} else if (lang.equals("esp")) {
			return false;
		} else if (lang.equals("spa")) {
			return true;
		} else if (lang.equals("ger")) {
			return true;
		} else if (lang.equals("ita")) {
			return true;
		} else if (lang.equals("fra")) {
			return true;
		} else if (lang.equals("eng")) {
			return true;
		} else if (lang.equals("ukr")) {
			return false;
		} else if (lang.equals("por")) {
			return true;
		} else if (lang.equals("rus")) {
			return true;
		} else if (lang.equals("pol")) {
			return false;
		} else if (lang.equals("srp")) {
			return false;
		}

		return false;
	}

	/**
	 * True for "ara", "esp" and the codes from "spa" through "srp"; false for the other listed
	 * codes and for any unlisted code.
	 */
	public static boolean isAlphabeticLanguage(String lang) {
		if (lang.equals("tha")) {
			return false;
		} else if (lang.equals("cma")) {
			return false;
		} else if (lang.equals("tga")) {
			return false;
		} else if (lang.equals("vie")) {
			return false;
		} else if (lang.equals("kor")) {
			return false;
		} else if (lang.equals("hin")) {
			return false;
		} else if (lang.equals("ara")) {
			return true;
		} else if (lang.equals("jpn")) {
			return false;
		} else if (lang.equals("mly")) {
			return false;
		} else if (lang.equals("mya")) {
			return false;
		} else if (lang.equals("ids")) {
			return false;
		} else if (lang.equals("esp")) {
			return true;
		} else if (lang.equals("spa")) {
			return true;
		} else if (lang.equals("ger")) {
			return true;
		} else if (lang.equals("ita")) {
			return true;
		} else if (lang.equals("fra")) {
			return true;
		} else if (lang.equals("eng")) {
			return true;
		} else if (lang.equals("ukr")) {
			return true;
		} else if (lang.equals("por")) {
			return true;
		} else if (lang.equals("rus")) {
			return true;
		} else if (lang.equals("pol")) {
			return true;
		} else if (lang.equals("srp")) {
			return true;
		}

		return false;
	}

	/**
	 * Per-code table: for example "tha", "kor", "rus" and "ukr" give true, while "eng", "vie" and
	 * "spa" give false. Unlisted codes give false.
	 */
	public static boolean isPlainTextLanguage(String lang) {
		if (lang.equals("tha")) {
			return true;
		} else if (lang.equals("cma")) {
			return true;
		} else if (lang.equals("tga")) {
			return false;
		} else if (lang.equals("vie")) {
			return false;
		} else if (lang.equals("kor")) {
			return true;
		} else if (lang.equals("hin")) {
			return true;
		} else if (lang.equals("ara")) {
			return true;
		} else if (lang.equals("jpn")) {
			return true;
		} else if (lang.equals("mly")) {
			return false;
		} else if (lang.equals("mya")) {
			return true;
		} else if (lang.equals("ids")) {
			return false;
		} else if (lang.equals("esp")) {
			return false;
		} else if (lang.equals("spa")) {
			return false;
		} else if (lang.equals("ger")) {
			return false;
		} else if (lang.equals("ita")) {
			return false;
		} else if (lang.equals("fra")) {
			return false;
		} else if (lang.equals("eng")) {
			return false;
		} else if (lang.equals("ukr")) {
			return true;
		} else if (lang.equals("por")) {
			return false;
		} else if (lang.equals("rus")) {
			return true;
		} else if (lang.equals("pol")) {
			return false;
		} else if (lang.equals("srp")) {
			return false;
		}

		return false;
	}


	/**
	 * Loads and decrypts an image from assets and returns it, or null if it cannot be loaded.
	 */
	public static Bitmap loadImage(String name, Context context) {
		Bitmap _image = null;

		try {
			// define decoder and cipher
			Rc4Cipher _decoder = new Rc4Cipher(decryptKey);
			// Image assets live under images/ with a .lgo extension; for example, the name "cat"
			// reads images/cat.lgo.
			byte[] _bytes = readAssetBytes("images/" + name + ".lgo", context);
			// The whole asset is decoded in memory as one byte array before anything is written,
			// so memory use grows with the asset size.
			_bytes = _decoder.process(_bytes);

			// The decrypted bytes are written to a uniquely named temp file in the cache directory,
			// decoded from there, and the file is deleted once it is read.
			File _tempFile = File.createTempFile("temp", ".jpg", context.getCacheDir());
			// Fallback cleanup: if an exception skips the delete below, the file is still marked
			// for removal when the VM exits normally.
			_tempFile.deleteOnExit();

			FileOutputStream fos = new FileOutputStream(_tempFile);
			fos.write(_bytes);
			fos.close();

			FileInputStream _file = new FileInputStream(_tempFile);
			// BitmapFactory.decodeStream returns null for bytes it cannot decode, so a null result
			// can come from here as well as from the catch.
			_image =  BitmapFactory.decodeStream(_file);
			_file.close();
			_tempFile.delete();

		} catch (Exception e) {
			// Any exception while reading, decoding, writing or decoding the image is logged here,
			// and the method returns null.
			Log.e("images loading", "cannot load path: images/" + name + ".jpg");
			e.printStackTrace();
		}

		return _image;
	}

	/**
	 * Looks up a drawable by its resource name at run time. getIdentifier gives 0 for an unknown
	 * name, getDrawable then throws Resources.NotFoundException, and the catch turns that into
	 * null.
	 */
	public static Drawable loadDrawable(Context context, String name)
	{
		String packageName = context.getPackageName();
		try {
			int resId = context.getResources().getIdentifier(name, "drawable", packageName);

			Resources res = context.getResources();
			return res.getDrawable(resId);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads a whole asset into memory. Chunks sized by available() are appended to a
	 * ByteArrayOutputStream until read returns -1. On IOException, for example a missing asset, it
	 * logs the path and returns null.
	 */
	private static byte[] readAssetBytes (String assetPath, Context context) {
		AssetManager _manager = context.getAssets();
		
		byte[] _bytes = null;
		InputStream _inputStream = null;

		try {
			_inputStream = _manager.open(assetPath);

			int size = _inputStream.available();
			byte[] buffer = new byte[size];

			ByteArrayOutputStream bstream = new ByteArrayOutputStream();
			int len = 0;
			while ((len = _inputStream.read(buffer)) != -1) {
				bstream.write(buffer, 0, len);
			}
			_bytes = bstream.toByteArray();

			// close the inputs and outputs
			_inputStream.close();
			bstream.close();

		} catch (IOException e) {
			Log.i(logTag, "Path: " + assetPath);
			e.printStackTrace();
		}

		return _bytes;
	}

	/**
	 * Returns a stream over the decrypted XML, cached as <assetName>.xml in the cache directory.
	 * xml/<assetName>.lgo is decrypted only when that file is missing or reloadRequired is set.
	 * The caller must close the stream. On any exception the trace is printed and null is
	 * returned.
	 */
	public static InputStream openXmlStream (String assetName, Context context) {
		InputStream _inputStream = null;

		try {
			File _file = new File(context.getCacheDir(), assetName + ".xml");

			if (!_file.exists() || reloadRequired ) {

				if (_file.exists()) {
					_file.delete();
				}

				// A refresh records the version name through CachePrefs and clears reloadRequired.
				// After that, every openXmlStream and openDatabase call reuses whatever cache file
				// exists, whichever asset it is for, until the flag is set again.
				CachePrefs.saveVersionName(context);
				reloadRequired = false;

				// define decoder and cipher
				Rc4Cipher _decoder = new Rc4Cipher(decryptKey);
				byte[] _bytes = readAssetBytes("xml/" + assetName + ".lgo", context);
				_bytes = _decoder.process(_bytes);

				// Same path as _file; any old copy was deleted above, so the freshly decrypted
				// bytes take its place.
				File _tempFile = new File(context.getCacheDir(), assetName + ".xml");
				// deleteOnExit only removes the file when the VM exits normally. Within a run the
				// file stays, which lets later calls take the else branch without decrypting.
				_tempFile.deleteOnExit();

				FileOutputStream fos = new FileOutputStream(_tempFile);
				fos.write(_bytes);
				fos.close();

				_inputStream = new FileInputStream(_tempFile);

			} else {
				// use the already decrypted copy from the cache
				_inputStream = new FileInputStream(_file);
			}



		} catch (Exception e) {
			e.printStackTrace();
		}

		return _inputStream;
	}

	/**
	 * Uses the same caching scheme as openXmlStream for the one root database asset, decrypted
	 * into a cache file that later calls reuse. Unlike openXmlStream, it leaves reloadRequired set
	 * and records no version name. The caller closes the returned stream, and null means failure.
	 */
	public static InputStream openDatabase (Context context) {
		InputStream _inputStream = null;

		try {
			File _file = new File(context.getCacheDir(), "llingo.db");

			if (!_file.exists() || reloadRequired) {

				if (_file.exists()) {
					_file.delete();
				}

				// define decoder and cipher
				Rc4Cipher _decoder = new Rc4Cipher(decryptKey);
				byte[] _bytes = readAssetBytes("llingo.lgo", context);
				_bytes = _decoder.process(_bytes);

				File _tempFile = new File(context.getCacheDir(), "llingo.db");
				_tempFile.deleteOnExit();

				FileOutputStream fos = new FileOutputStream(_tempFile);
				fos.write(_bytes);
				fos.close();

				_inputStream = new FileInputStream(_tempFile);


			}  else {
				// use the already decrypted copy from the cache
				_inputStream = new FileInputStream(_file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return _inputStream;
	}

	/**
	 * Removing the cached copy makes the next openDatabase call decrypt the asset again, whatever
	 * reloadRequired holds.
	 */
	public static void deleteDatabase (Context context) {
		File _file = new File(context.getCacheDir(), "llingo.db");
		if (_file.exists()) {
			_file.delete();
		}
	}


	/**
	 * Stops the shared player if one exists; if stop() throws, the player is released instead. The
	 * field still refers to that instance afterwards.
	 */
	public static void stopAudio () {
		if (player != null) {
			try {
				player.stop();

			} catch (Exception e) {
				player.release();

			}
		}
	}

	/**
	 * Plays the decrypted audio asset indicated by name. Any "w" is removed and
	 * the "vie-" prefix is added when missing.
	 * @param name
	 * @param context
	 * @param listener optional completion listener
	 */
	public static void playAudio (String name, Context context, MediaPlayer.OnCompletionListener listener) {



		try {
			String _path = name;

			// Every "w" in the name is removed, not just a leading one. For example, "w12" becomes
			// "12", the prefix step then gives "vie-12", and audio/vie-12.lgo is read.
			if (name.contains("w")) {
				_path = _path.replace("w", "");
			}

			if (!_path.contains("vie-")) {
				// rewrite the path name
				_path = "vie-" + _path;
			}

			// define decoder and cipher
			Rc4Cipher _decoder = new Rc4Cipher(decryptKey);
			// The audio asset is read and decoded whole before the player is touched, so a failed
			// read leaves the current clip playing.
			byte[] _bytes = readAssetBytes("audio/" + _path + ".lgo", context);
			_bytes = _decoder.process(_bytes);

			FileInputStream _file;

			try {
				// Each call creates a new, uniquely named temp file, deleted once the player has
				// its own descriptor.
				File _tempFile = File.createTempFile("temp", ".mp3", context.getCacheDir());
				_tempFile.deleteOnExit();


				FileOutputStream fos = new FileOutputStream(_tempFile);
				fos.write(_bytes);
				fos.close();

				// The player is created once and reused by every later call, so starting a new
				// clip always cuts off the one before it.
				if (player == null) {
					player = new MediaPlayer();
				}

				// stop the player; recreate it if stopping fails
				try {
					player.stop();

				} catch (Exception stopErr) {
					player.release();
					player = new MediaPlayer();
				}

				// The error listener is replaced on every call.
				player.setOnErrorListener(new PlayerErrorListener());

				_file = new FileInputStream(_tempFile);

				// The completion listener is only set when one is given, so a null listener leaves
				// the previous call's listener attached to the shared player.
				if (listener != null) {
					player.setOnCompletionListener(listener);
				}

				// reset() puts the player back into the idle state that setDataSource requires,
				// whatever state the earlier clip or the stop attempt left it in.
				player.reset();
				player.setDataSource(_file.getFD());
				// prepare() is synchronous: it blocks the calling thread until the clip is ready,
				// so start() can follow at once.
				player.prepare();
				player.start();

				_file.close();
				_tempFile.delete();


			} catch (IOException e) {
				// IOExceptions from the temp file or from preparing the player end here, and the
				// outer catch takes every other Exception, so the method never throws one. If a
				// failure hits before the delete, the temp file stays until VM exit.
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Imports progress from the XML file at path into CachePrefs, then deletes the file. It
	 * returns 1 whenever the file existed, even if a caught exception stopped parsing part way,
	 * and 0 only when there was no file.
	 */
	public static int restoreProgress (Context context, String path) {

		int _restored = 0;

		File file = new File(path);

		if (file.exists()) {
			try {

				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser _readerXML = factory.newPullParser();
				FileInputStream _fileStream = new FileInputStream(file);
				_readerXML.setInput(_fileStream, null);

				HashMap<String, String> _lesson = new HashMap<String, String>();

				// Each pass handles the current event and then advances with next(); the loop ends
				// at END_DOCUMENT.
				while (_readerXML.getEventType() != XmlPullParser.END_DOCUMENT) {

					switch (_readerXML.getEventType()) {

						case XmlPullParser.START_TAG:

							String _node = _readerXML.getName();

							if (_node.equals("currentLesson")) {
								// The file stores 1-based lesson numbers, so 5 in the file saves
								// position 4. Non-numeric text makes parseInt throw
								// NumberFormatException, which is not among the caught types. It
								// leaves the method and the file is not deleted.
								int _lessonNumber = Integer.parseInt(_readerXML.nextText());
								CachePrefs.setPosition((_lessonNumber - 1), context);	// make 0 based

							} else if (_node.equals("answerGroupDelay")) {
								int _delay = Integer.parseInt(_readerXML.nextText());
								// Integer division drops the remainder: 2500 ms is stored as 2.
								_delay = (_delay / 1000);	// revert to seconds
								CachePrefs.setDelay(context, _delay);

							} else if (_node.equals("showMenuBanner")) {
								// parseBoolean gives true only for "true" in any case; any other
								// text, empty text included, stores false.
								boolean _banner = Boolean.parseBoolean(_readerXML.nextText());
								CachePrefs.setBanner(context, _banner);

							} else if (_node.equals("lesson")) {
								// A fresh map for each lesson element, so fields missing from one
								// lesson do not carry over from the lesson before.
								_lesson = new HashMap<String, String>();


							} else if (_node.equals("lesson_number")) {
								// nextText consumes the element's text and its END_TAG. The
								// END_TAG case below therefore never sees these leaf closes, only
								// closes such as lesson.
								_lesson.put("lesson_number", _readerXML.nextText());

							} else if (_node.equals("numberRuns")) {
								_lesson.put("numberRuns", _readerXML.nextText());

							} else if (_node.equals("latestScore")) {
								_lesson.put("latestScore", _readerXML.nextText());

							} else if (_node.equals("latestDate")) {
								_lesson.put("latestDate", _readerXML.nextText());

							}


							break;

						case XmlPullParser.END_TAG:
							_node = _readerXML.getName();

							if (_node.equals("lesson")) {
								// Lessons whose numberRuns is "0" are not saved. If a lesson has
								// no numberRuns element, get returns null and equals throws
								// NullPointerException, which is not caught here.
								if (!_lesson.get("numberRuns").equals("0")) {
									CachePrefs.saveLessonStats(context, _lesson);
								}
							}

							break;

					}

					// advance to the next event
					_readerXML.next();
				}

				_fileStream.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				// This catch covers the CachePrefs calls, which are the only calls in the try that
				// can raise ParseException.
				e.printStackTrace();
			}

			// This line is reached both after a full parse and after any caught exception, so a
			// malformed file is also deleted and counted as restored.
			file.delete();
			_restored = 1;
		} 

		return _restored;
	}


	/**
	 * Returns the name of a language, localized for the given two-letter UI key
	 * ("en", "de", ...). The item code is a three-letter language code such as "spa" or "kor".
	 * @param language
	 * @param itemCode
	 * @return the localized name, or an empty string if not found
	 */
	public static String getLanguageName(String language, String itemCode) {

		String _string = "";

		try {

			// Each supported UI key has its own inline table keyed by item code, and the table is
			// parsed on every call. For example, ("de", "kor") gives "Koreanisch". An unsupported
			// key matches no branch and returns "" without parsing. A missing item code makes
			// getString throw JSONException, which is caught, so the result is "" as well.
			if ( language.equals("en")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Arabic\", \"cma\": \"Mandarin\", \"eng\": \"English\", \"fra\": \"French\", \"ger\": \"German\", \"hin\": \"Hindi\", \"ids\": \"Indonesian\", \"ita\": \"Italian\", \"jpn\": \"Japanese\", \"kor\": \"Korean\", \"mly\": \"Malay\", \"mya\": \"Burmese\", \"pol\": \"Polish\", \"por\": \"Portugese\", \"rus\": \"Russian\", \"spa\": \"Spanish\", \"srp\": \"Serbian\", \"tga\": \"Tagalog\", \"tha\": \"Thai\", \"ukr\": \"Ukrainian\", \"vie\": \"Vietnames\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("de")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Arabisch\", \"cma\": \"Mandarin\", \"eng\": \"Englisch\", \"fra\": \"Französisch\", \"ger\": \"Deutsch\", \"hin\": \"Hindi\", \"ids\": \"Indonesisch\", \"ita\": \"Italienisch\", \"jpn\": \"Japanisch\", \"kor\": \"Koreanisch\", \"mly\": \"Malayisch\", \"mya\": \"Burmesisch\", \"pol\": \"Polnisch\", \"por\": \"Portugiesisch\", \"rus\": \"Russisch\", \"spa\": \"Spanisch\", \"srp\": \"Serbisch\", \"tga\": \"Tagalog\", \"tha\": \"Thailändisch\", \"ukr\": \"Ukrainisch\", \"vie\": \"Vietnamesisch\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("fr")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Arabe\", \"cma\": \"Mandarine\", \"eng\": \"Anglais\", \"fra\": \"Français\", \"ger\": \"allemand\", \"hin\": \"Hindi\", \"ids\": \"indonésienne\", \"ita\": \"Italien\", \"jpn\": \"Japonais\", \"kor\": \"Coréen\", \"mly\": \"Malais\", \"mya\": \"Birman\", \"pol\": \"Polonais\", \"por\": \"Portugais\", \"rus\": \"Russe\", \"spa\": \"espagnole\", \"srp\": \"Serbe\", \"tga\": \"Tagalog\", \"tha\": \"Thaï\", \"ukr\": \"Ukrainien\", \"vie\": \"Vietnamien\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("es")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Árabe\", \"cma\": \"Mandarin\", \"eng\": \"Inglés\", \"fra\": \"Francés\", \"ger\": \"alemán\", \"hin\": \"Hindi\", \"ids\": \"indonesio\", \"ita\": \"Italiano\", \"jpn\": \"Japonés\", \"kor\": \"Coreano\", \"mly\": \"Malayo\", \"mya\": \"Birmano\", \"pol\": \"Polaco\", \"por\": \"Portugués\", \"rus\": \"Ruso\", \"spa\": \"español\", \"srp\": \"Serbio\", \"tga\": \"Tagalo\", \"tha\": \"Tailandés\", \"ukr\": \"Ucranio\", \"vie\": \"Vietnamita\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("jp")) {
				JSONObject obj = new JSONObject("{\"ara\": \"アラビア\", \"cma\": \"マンダリン\", \"eng\": \"英語\", \"fra\": \"フランス語\", \"ger\": \"ドイツ語\", \"hin\": \"ヒンディー語\", \"ids\": \"インドネシア\", \"ita\": \"イタリア語\", \"jpn\": \"日本\", \"kor\": \"韓国\", \"mly\": \"マレー語\", \"mya\": \"ビルマ語\", \"pol\": \"ポーランド語\", \"por\": \"ポルトガル語\", \"rus\": \"ロシア\", \"spa\": \"スペイン\", \"srp\": \"セルビア語\", \"tga\": \"タガログ語\", \"tha\": \"タイ\", \"ukr\": \"ウクライナ語\", \"vie\": \"ベトナム\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("cn")) {
				JSONObject obj = new JSONObject("{\"ara\": \"阿拉伯语\", \"cma\": \"国语\", \"eng\": \"英語\", \"fra\": \"法國人\", \"ger\": \"德國人\", \"hin\": \"印地文\", \"ids\": \"印度尼西亚\", \"ita\": \"意大利的\", \"jpn\": \"日本\", \"kor\": \"韩国\", \"mly\": \"马来人\", \"mya\": \"缅甸人\", \"pol\": \"波兰语\", \"por\": \"葡萄牙\", \"rus\": \"俄\", \"spa\": \"西班牙\", \"srp\": \"塞尔维亚\", \"tga\": \"菲律宾语\", \"tha\": \"泰国\", \"ukr\": \"乌克兰\", \"vie\": \"越南\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("ar")) {
				JSONObject obj = new JSONObject("{\"ara\":\"العربية\",\"cma\":\"الاندي\",\"eng\":\"الإنجليزية\",\"fra\":\"فرنسي\",\"ger\":\"ألماني\",\"hin\":\"هندي\",\"ids\":\"الأندونيسية\",\"ita\":\"الإيطالي\",\"jpn\":\"اليابانية\",\"kor\":\"كوري\",\"mly\":\"الملايو\",\"mya\":\"البورمي\",\"pol\":\"بولندي\",\"por\":\"البرتغالية\",\"rus\":\"الروسية\",\"spa\":\"الأسبانية SA\",\"srp\":\"صربي\",\"tga\":\"التاغالوغية\",\"tha\":\"التايلاندية\",\"ukr\":\"الأوكراني\",\"vie\":\"الفيتنامية\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("ko")) {
				JSONObject obj = new JSONObject("{\"ara\": \"아랍어\", \"cma\": \"만다린 오렌지\", \"eng\": \"영어\", \"fra\": \"프랑스의\", \"ger\": \"독일어\", \"hin\": \"힌디어\", \"ids\": \"인도네시아의\", \"ita\": \"이탈리아의\", \"jpn\": \"일본어\", \"kor\": \"한국의\", \"mly\": \"말레이 사람\", \"mya\": \"버마의\", \"pol\": \"폴란드의\", \"por\": \"포르투갈어\", \"rus\": \"러시아의\", \"spa\": \"스페인의\", \"srp\": \"세르비아의\", \"tga\": \"타갈로그어\", \"tha\": \"타이어\", \"ukr\": \"우크라이나의\", \"vie\": \"베트남 사람\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("it")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Arabo\", \"cma\": \"Mandarino\", \"eng\": \"Inglese\", \"fra\": \"Francese\", \"ger\": \"tedesco\", \"hin\": \"Hindi\", \"ids\": \"Indonesiano\", \"ita\": \"Italiano\", \"jpn\": \"Giapponese\", \"kor\": \"Coreano\", \"mly\": \"Malese\", \"mya\": \"Birmano\", \"pol\": \"Polacco\", \"por\": \"Portugese\", \"rus\": \"Russo\", \"spa\": \"Spagnolo SA\", \"srp\": \"Serbo\", \"tga\": \"Tagalog\", \"tha\": \"Thai\", \"ukr\": \"Ucraino\", \"vie\": \"Vietnamita\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("ru")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Арабский язык\", \"cma\": \"китайский\", \"eng\": \"английский\", \"fra\": \"французский\", \"ger\": \"немецкий\", \"hin\": \"язык хинди\", \"ids\": \"индонезийский\", \"ita\": \"итальянский\", \"jpn\": \"Японский язык\", \"kor\": \"Корейский язык\", \"mly\": \"малайский\", \"mya\": \"бирманский\", \"pol\": \"польский\", \"por\": \"португальский\", \"rus\": \"русский\", \"spa\": \"испанский\", \"srp\": \"сербский\", \"tga\": \"Тагальский\", \"tha\": \"тайский\", \"ukr\": \"украинский\", \"vie\": \"вьетнамский\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("pt")) {
				JSONObject obj = new JSONObject("{ara: \"Árabe\", cma: \"Chinês\", eng: \"Inglês\", fra: \"Francês\", ger: \"alemão\", hin: \"hindi\", ids: \"Indonésio\", ita: \"Italiano\", jpn: \"Japonês\", kor: \"Coreano\", mly: \"Malaio\", mya: \"Birmanês\", pol: \"Polonês\", por: \"Português\", rus: \"Russo\", spa: \"Espanhol\", srp: \"Sérvio\", tga: \"Tagalog\", tha: \"Thai\", ukr: \"Ucraniano\", vie: \"Vietnamita\"}");
				_string = obj.getString(itemCode);

			} else if (language.equals("po")) {
				JSONObject obj = new JSONObject("{\"ara\": \"arabski\", \"cma\": \"mandaryński\", \"eng\": \"angielski\", \"fra\": \"francuski\", \"ger\": \"niemiecki\", \"hin\": \"hinduski\", \"ids\": \"indonezyjski\", \"ita\": \"włoski\", \"jpn\": \"japoński\", \"kor\": \"koreański\", \"mly\": \"malajski\", \"mya\": \"birmański\", \"pol\": \"polski\", \"por\": \"Portugalski\", \"rus\": \"rosyjski\", \"spa\": \"hiszpański\", \"srp\": \"serbski\", \"tga\": \"tagalog\", \"tha\": \"tajski\", \"ukr\": \"ukraiński\", \"vie\": \"wietnamski\"}");
				_string = obj.getString(itemCode);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return _string;
	}

	/**
	 * Same scheme as getLanguageName, but for country names. The UI key picks an inline table and
	 * countryCode is looked up in it; for example, ("fr", "ger") gives "Allemagne". An unknown key
	 * or code gives "".
	 */
	public static String getCountryName(String language, String countryCode) {
		String _string = "";

		try {

			if ( language.equals("en")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Egypt\", \"cma\": \"China\", \"eng\": \"UK\", \"fra\": \"France\", \"ger\": \"Germany\", \"hin\": \"India\", \"ids\": \"Indonesia\", \"ita\": \"Italy\", \"jpn\": \"Japan\", \"kor\": \"Korea\", \"mly\": \"Malaysia\", \"mya\": \"Myanmar\", \"pol\": \"Poland\", \"por\": \"Portugal\", \"rus\": \"Russia\", \"spa\": \"Spain\", \"srp\": \"Serbia\", \"tga\": \"Philippines\", \"tha\": \"Thailand\", \"ukr\": \"Ukraine\", \"vie\": \"Vietnam\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("de")) {
				JSONObject obj = new JSONObject("{ara: \"Ägypten\", cma: \"China\", eng: \"UK\", fra: \"Frankreich\", ger: \"Deutschland\", hin: \"Indien\", ids: \"Indonesien\", ita: \"Italien\", jpn: \"Japan\", kor: \"Korea\", mly: \"Malaysia\", mya: \"Myanmar\", pol: \"Polen\", por: \"Portugal\", rus: \"Russland\", spa: \"Spanien\", srp: \"Serbien\", tga: \"Philippinen\", tha: \"Thailand\", ukr: \"Ukraine\", vie: \"Vietnam\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("fr")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Égypte\", \"cma\": \"Chine\", \"eng\": \"Royaume-Uni\", \"fra\": \"France\", \"ger\": \"Allemagne\", \"hin\": \"Inde\", \"ids\": \"l Indonésie\", \"ita\": \"Italie\", \"jpn\": \"Japon\", \"kor\": \"Corée\", \"mly\": \"Malaisie\", \"mya\": \"Myanmar\", \"pol\": \"Pologne\", \"por\": \"Portugal\", \"rus\": \"Russie\", \"spa\": \"Espagne\", \"srp\": \"Serbie\", \"tga\": \"Philippines\", \"tha\": \"Thaïlande\", \"ukr\": \"Ukraine\", \"vie\": \"Vietnam\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("es")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Egipto\", \"cma\": \"China\", \"eng\": \"Reino Unido\", \"fra\": \"Francia\", \"ger\": \"Alemania\", \"hin\": \"India\", \"ids\": \"Indonesia\", \"ita\": \"Italia\", \"jpn\": \"Japón\", \"kor\": \"Corea\", \"mly\": \"Malasia\", \"mya\": \"Myanmar\", \"pol\": \"Polonia\", \"por\": \"Portugal\", \"rus\": \"Rusia\", \"spa\": \"España\", \"srp\": \"Serbia\", \"tga\": \"Filipinas\", \"tha\": \"Tailandia\", \"ukr\": \"Ucrania\", \"vie\": \"Vietnam\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("jp")) {
				JSONObject obj = new JSONObject("{\"ara\": \"エジプト\", \"cma\": \"中国の\", \"eng\": \"英国\", \"fra\": \"フランス\", \"ger\": \"ドイツ\", \"hin\": \"インドの\", \"ids\": \"インドネシア\", \"ita\": \"イタリア\", \"jpn\": \"日本の\", \"kor\": \"韓\", \"mly\": \"マレーシア\", \"mya\": \"ミャンマー\", \"pol\": \"ポーランド\", \"por\": \"ポルトガル\", \"rus\": \"ロシア\", \"spa\": \"スペイン\", \"srp\": \"セルビア\", \"tga\": \"フィリピン\", \"tha\": \"タイ\", \"ukr\": \"ウクライナ\", \"vie\": \"ベトナム\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("cn")) {
				JSONObject obj = new JSONObject("{\"ara\": \"埃及\", \"cma\": \"中国\", \"eng\": \"聯合王國\", \"fra\": \"法國\", \"ger\": \"德國\", \"hin\": \"印度\", \"ids\": \"印尼\", \"ita\": \"意大利\", \"jpn\": \"日本\", \"kor\": \"韩国\", \"mly\": \"马来西亚\", \"mya\": \"缅甸\", \"pol\": \"波兰\", \"por\": \"葡萄牙\", \"rus\": \"俄国\", \"spa\": \"西班牙\", \"srp\": \"塞尔维亚\", \"tga\": \"菲律宾\", \"tha\": \"泰国\", \"ukr\": \"乌克兰\", \"vie\": \"越南\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("ar")) {
				JSONObject obj = new JSONObject("{\"ara\":\"مصر\",\"cma\":\"الصين\",\"eng\":\"المملكة المتحدة\",\"fra\":\"فرنسا\",\"ger\":\"ألمانيا\",\"hin\":\"الهند\",\"ids\":\"أندونيسيا\",\"ita\":\"إيطاليا\",\"jpn\":\"اليابان\",\"kor\":\"كوريا\",\"mly\":\"ماليزيا\",\"mya\":\"ميانمار\",\"pol\":\"بولندا\",\"por\":\"البرتغال\",\"rus\":\"روسيا\",\"spa\":\"إسبانيا\",\"srp\":\"صربيا\",\"tga\":\"الفلبين\",\"tha\":\"تايلاند\",\"ukr\":\"أوكرانيا\",\"vie\":\"فيتنام\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("ko")) {
				JSONObject obj = new JSONObject("{\"ara\": \"이집트\", \"cma\": \"중국\", \"eng\": \"영국\", \"fra\": \"프랑스\", \"ger\": \"독일\", \"hin\": \"인도\", \"ids\": \"인도네시아\", \"ita\": \"이탈리아\", \"jpn\": \"일본\", \"kor\": \"한국\", \"mly\": \"말레이시아\", \"mya\": \"미얀마\", \"pol\": \"폴란드\", \"por\": \"포르투갈\", \"rus\": \"러시아\", \"spa\": \"스페인\", \"srp\": \"세르비아\", \"tga\": \"필리핀\", \"tha\": \"태국\", \"ukr\": \"우크라이나\", \"vie\": \"베트남\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("it")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Egitto\", \"cma\": \"Porcellana\", \"eng\": \"UK\", \"fra\": \"Francia\", \"ger\": \"Germania\", \"hin\": \"India\", \"ids\": \"Indonesia\", \"ita\": \"Italia\", \"jpn\": \"Giappone\", \"kor\": \"Corea\", \"mly\": \"Malaysia\", \"mya\": \"Myanmar\", \"pol\": \"Polonia\", \"por\": \"Portogallo\", \"rus\": \"Russia\", \"spa\": \"Spagna\", \"srp\": \"Serbia\", \"tga\": \"Filippine\", \"tha\": \"Thailandia\", \"ukr\": \"Ucraina\", \"vie\": \"Vietnam\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("ru")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Египет\", \"cma\": \"Китай\", \"eng\": \"Великобритания\", \"fra\": \"Франция\", \"ger\": \"Германия\", \"hin\": \"Индия\", \"ids\": \"Индонезия\", \"ita\": \"Италия\", \"jpn\": \"Япония\", \"kor\": \"Корея\", \"mly\": \"Малайзия\", \"mya\": \"Мьянма\", \"pol\": \"Польша\", \"por\": \"Португалия\", \"rus\": \"Россия\", \"spa\": \"Испания\", \"srp\": \"Сербии\", \"tga\": \"Филиппины\", \"tha\": \"Таиланд\", \"ukr\": \"Украина\", \"vie\": \"Вьетнам\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("pt")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Egito\", \"cma\": \"China\", \"eng\": \"Reino Unido\", \"fra\": \"França\", \"ger\": \"Alemanha\", \"hin\": \"Índia\", \"ids\": \"Indonésia\", \"ita\": \"Itália\", \"jpn\": \"Japão\", \"kor\": \"Coréia\", \"mly\": \"Malásia\", \"mya\": \"Mianmar\", \"pol\": \"Polônia\", \"por\": \"Portugal\", \"rus\": \"Rússia\", \"spa\": \"Espanha\", \"srp\": \"Sérvia\", \"tga\": \"Filipinas\", \"tha\": \"Tailândia\", \"ukr\": \"Ucrânia\", \"vie\": \"Vietnã\"}");
				_string = obj.getString(countryCode);

			} else if (language.equals("po")) {
				JSONObject obj = new JSONObject("{\"ara\": \"Egipt\", \"cma\": \"Chiny\", \"eng\": \"UK\", \"fra\": \"Francja\", \"ger\": \"Niemcy\", \"hin\": \"Indie\", \"ids\": \"Indonezja\", \"ita\": \"Włochy\", \"jpn\": \"Japonia\", \"kor\": \"Korea\", \"mly\": \"Malezja\", \"mya\": \"Myanmar\", \"pol\": \"Polska\", \"por\": \"Portugalia\", \"rus\": \"Rosja\", \"spa\": \"Hiszpania\", \"srp\": \"Serbia\", \"tga\": \"Filipiny\", \"tha\": \"Tajlandia\", \"ukr\": \"Ukraina\", \"vie\": \"Wietnam\"}");
				_string = obj.getString(countryCode);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return _string;
	}





	/**
	 * Maps a two-letter asset key, as returned by getLocaleToAssetKey, to the three-letter code
	 * used by the item tables; for example, "po" gives "pol". Unlisted keys fall back to "eng".
	 */
	public static String getLanguageKeyForItems(String lang) {
		Log.i(logTag, "getLanguageKeyForItems: " + lang);
		if (lang.equals("en")) {
			return "eng";
		} else if (lang.equals("de")) {
			return "ger";
		} else if(lang.equals("fr")) {
			return "fra";
		} else if (lang.equals("es")) {
			return "spa";
		} else if (lang.equals("jp")) {
			return "jpn";
		} else if (lang.equals("ko")) {
			return "kor";
		} else if (lang.equals("cn")) {
			return "cma";
		} else if (lang.equals("it")) {
			return "ita";
		} else if (lang.equals("ar")) {
			return "ara";
		} else if (lang.equals("ru")) {
			return "rus";
		} else if (lang.equals("po")) {
			return "pol";
		} else if (lang.equals("pt")) {
			return "por";
		}

		return "eng";
	}

	/**
	 * Converts a device locale language code into the asset key taken by getLanguageName,
	 * getCountryName and getLanguageKeyForItems. Three codes change: "ja" becomes "jp", "zh"
	 * becomes "cn" and "pl" becomes "po". Anything unlisted becomes "en".
	 */
	public static String getLocaleToAssetKey(String lang) {
		if (lang.equals("en")) {
			return "en";
		} else if (lang.equals("de")) {
			return "de";
		} else if(lang.equals("fr")) {
			return "fr";
		} else if (lang.equals("es")) {
			return "es";
		} else if (lang.equals("ja")) {
			return "jp";
		} else if (lang.equals("ko")) {
			return "ko";
		} else if (lang.equals("zh")) {
			return "cn";
		} else if (lang.equals("it")) {
			return "it";
		} else if (lang.equals("ar")) {
			return "ar";
		} else if (lang.equals("ru")) {
			return "ru";
		} else if (lang.equals("pl")) {
			return "po";
		} else if (lang.equals("pt")) {
			return "pt";
		}

		return "en";
	}

	/**
	 * Maps a displayed language name, matched exactly and case-sensitively, to a locale code of
	 * the kind getLocaleToAssetKey accepts. Chained through all three methods, "Polski" gives
	 * "pl", then "po", then "pol". Unmatched names give "en".
	 */
	public static String getLanguageKeyFromName(String lang) {
		Log.i(logTag, "getLanguageKey: " + lang);
		if (lang.equals("English")) {
			return "en";
		} else if (lang.equals("Deutsch")) {
			return "de";
		} else if(lang.equals("Français")) {
			return "fr";
		} else if (lang.equals("Español")) {
			return "es";
		} else if (lang.equals("日本の")) {
			return "ja";
		} else if (lang.equals("한국의")) {
			return "ko";
		} else if (lang.equals("中文")) {
			return "zh";
		} else if (lang.equals("Italiano")) {
			return "it";
		} else if (lang.equals("العربية")) {
			return "ar";
		} else if (lang.equals("Русский")) {
			return "ru";
		} else if (lang.equals("Polski")) {
			return "pl";
		} else if (lang.equals("Português")) {
			return "pt";
		}

		return "en";
	}




}
