/*
 * Keeps track of whether the game sound zip is on disk and queues its download when any of its
 * files are missing. A sound name maps to a URL through getSoundZip and getDownloadUrl, and
 * hasZipSoundsExist checks each name in soundFiles at the folder that getSoundFilePath resolves
 * through DownloadManager. downloadZipIfNeed records the outcome in the eatGamePref flag. The
 * methods that take a zip or sound name throw for anything other than the one known zip or the
 * listed sounds.
 */
package com.app.download

import android.text.TextUtils
import android.util.Pair
import app.download.DownloadInfo
import app.download.DownloadManager
import app.hostcheck.HostConfig
import download3.DownloadStateListener
import app.ui.PrefsHolder
import java.io.File

object Mp3DownloadMgr
    : PrefsHolder(
        "mp3_download") {

    // Every listed sound lives in the same zip, so any valid name yields that zip's download URL,
    // not a file name.
    fun getSoundZip(sound: String) : String {
        if(soundFiles.contains(sound)) {
            return getDownloadUrl("eat_game_mp3.zip")
        }
        throw Exception("soundZip: invalid sound $sound")
    }
    fun getDownloadUrl(zip: String):String {
        if (zip == "eat_game_mp3.zip") {
            return HostConfig.getBaseUrl() + "/static/res/fixed/78/$zip"
        }
        throw Exception("downloadUrl: invalid zip $zip")
    }
    // The status is written false before the download is queued, and is only set true here when
    // every sound file is already on disk.
    fun downloadZipIfNeed(zip: String) {
        "downloadZipIfNeed $zip"
        if (hasZipSoundsExist(zip)) {
               setZipDownloadStatus(zip,true)
        } else {
            setZipDownloadStatus(zip,false)
            val url = getDownloadUrl(zip)
            val downloadBuilder = DownloadInfo.Builder(url)
            downloadBuilder.type = "mp3Src"
            // unzip and delZip are set on the builder so the manager unpacks the archive and then
            // removes it.
            downloadBuilder.unzip = true
            downloadBuilder.delZip = true
            downloadBuilder.priority = 1
            val downloadItem = DownloadInfo(downloadBuilder)
            // The listener is given the zip name, not the URL.
            DownloadManager.getInstance().enqueueWithListener(downloadItem,  DownloadStateListener(zip))
        }
    }
    // Stops at the first missing file with false, and gives true only once all five listed sounds
    // exist.
    fun hasZipSoundsExist(zip: String): Boolean {
        if (zip == "eat_game_mp3.zip") {
            for (name in soundFiles) {
                val file = File(getSoundFilePath(name),name)
                if(!file.exists())
                    return false
            }
        } else {
            throw Exception("hasZipSoundsExist: invalid zip $zip")
        }
        return true
    }
    fun setZipDownloadStatus(zip : String, status : Boolean ) {
        if (zip == "eat_game_mp3.zip") {
             eatGamePref = status
        } else {
            throw Exception("setZipDownloadStatus: invalid zip $zip")
        }
    }
    fun getSoundFilePath(sound: String) : String {
       // The lookup key is the zip's download URL with type mp3Src, which is the same URL and type
       // that downloadZipIfNeed enqueues.
       val name = getSoundZip(sound)
       val result : Pair<Boolean, String> = DownloadManager.getInstance().lookupFile(name, "mp3Src", false)
       // The found path is used only when the lookup reports success and the path is non-empty.
       // Otherwise the method falls back to the path the manager builds for that URL and type.
       return if ( result.first!! && !TextUtils.isEmpty(result.second) ) {
           result.second!!
       } else {
           DownloadManager.getInstance().buildFilePath(name, "mp3Src", false)
       }
    }

    // The @JvmField annotation exposes the array to Java as a plain static field, and
    // hasZipSoundsExist requires each entry to be present.
    @JvmField
    val soundFiles = arrayOf( // File Name
            "count_down.mp3",
            "eat_noise_1.mp3",
            "eat_noise_2.mp3",
            "hiccup.mp3",
            "uplive.mp3"
    )
    // Delegated to bind with the zip name and false. Only setZipDownloadStatus writes it.
    private var eatGamePref: Boolean by bind("eat_game_mp3.zip", false)
}
