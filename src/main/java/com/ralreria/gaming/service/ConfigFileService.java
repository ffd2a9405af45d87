/*
 * Manages JSON configuration files that the server lists at login. onLogin records a local path
 * for each config type in shared preferences and downloads any file not yet on disk in a
 * background thread. The getters later read those recorded paths and parse the files with Gson.
 * Competition config falls back to a copy bundled in the app's assets when the local file cannot
 * be read or parsed, while the other getters return null. A single instance keeps the Context it
 * was first built with.
 */
package com.ralreria.gaming.service;

import android.content.Context;
import android.content.res.AssetManager;

import com.ralreria.gaming.audioplayer.SharePreferrencUtils;
import com.ralreria.gaming.bean.CardSynthetiseConfig;
import com.ralreria.gaming.bean.CompetitionConfig;
import com.ralreria.gaming.bean.ConfigFile;
import com.ralreria.gaming.bean.ConfigFileType;
import com.ralreria.gaming.bean.ImagesConfig;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.QaConfig;
import com.ralreria.gaming.util.FileUtils;
import com.ralreria.gaming.util.NetUtils;
import com.ralreria.gaming.util.SdcardUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

public class ConfigFileService {

    private Context context;
    private static ConfigFileService configFileService;

    private ConfigFileService(Context context) {
        this.context = context;
    }

    public static ConfigFileService getInstance(Context context) {
        if (configFileService == null) {
            configFileService = new ConfigFileService(context);
        }
        return configFileService;
    }

    public void onLogin(LoginResult loginResult) {
        List<ConfigFile> configFileList = loginResult.getConfigFileList();
        for (ConfigFile configFile : configFileList) {
            // The local name joins the type value and the URL-encoded server path. For example,
            // type value 2 and path "cfg/a.json" give "2_cfg%2Fa.json", so a new server path for a
            // type yields a new file.
            final String configFilePath = SdcardUtil.configFileDir + "/" + configFile.getType().getValue() + "_" + URLEncoder.encode(configFile.getPath());
            final String urlStr = "http://files.example/" + configFile.getPath();
            // The path is stored before the download starts, so a getter called too early may find
            // no file there yet.
            SharePreferrencUtils.getInstance(context).setConfigFilePath(configFile.getType(), configFilePath);

            // An existing file is reused without comparing it to the server copy. Only a changed
            // path leads to a new download.
            if (!FileUtils.isFileExists(configFilePath)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetUtils.downloadFile(urlStr, configFilePath);
                    }
                }).start();
            }
        }
    }

    public List<CompetitionConfig> getCompetitionConfigList() {
        List<CompetitionConfig> competitionConfigList;
        try {
            String content = FileUtils.readFile(SharePreferrencUtils.getInstance(context).getConfigFilePath(ConfigFileType.COMPETITION));
            competitionConfigList = readCompetitionConfig(content);
            // Both a null parse result and any exception, such as a missing file, switch to the
            // bundled assets copy.
            if (competitionConfigList == null) {
                competitionConfigList = readCompetitionConfigFromAssets();
            }
        } catch (Exception e) {
            e.printStackTrace();
            competitionConfigList = readCompetitionConfigFromAssets();
        }
        return competitionConfigList;
    }

    public CardSynthetiseConfig getCardSynthetiseConfigList() {
        return readCardSynthetiseConfigs();
    }


    public QaConfig getQaConfig() {
        Gson gson = new Gson();
        try {
            String content = FileUtils.readFile(SharePreferrencUtils.getInstance(context).getConfigFilePath(ConfigFileType.QA));
            // Any read or parse failure returns null rather than throwing, so callers must handle
            // a missing config.
            return gson.fromJson(content, QaConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public ImagesConfig getImages() {
        Gson gson = new Gson();
        try {
            String content = FileUtils.readFile(SharePreferrencUtils.getInstance(context).getConfigFilePath(ConfigFileType.IMAGES));
            return gson.fromJson(content, ImagesConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    // 读取配置文件
    private List<CompetitionConfig> readCompetitionConfigFromAssets() {
        String content = getJson("config-file/competition_config.json", context);
        return readCompetitionConfig(content);
    }

    /**
     * Parse failures give null instead of an exception, and getCompetitionConfigList uses that
     * null as its signal to fall back.
     */
    private List<CompetitionConfig> readCompetitionConfig(String content) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<CompetitionConfig>>() {
        }.getType();
        try {
            return gson.fromJson(content, type);
        } catch (Exception e) {
            return null;
        }
    }

    private CardSynthetiseConfig readCardSynthetiseConfigs() {
        Gson gson = new Gson();
        try {
            // A failure is printed and the method falls through to return null.
            String content = FileUtils.readFile(SharePreferrencUtils.getInstance(context).getConfigFilePath(ConfigFileType.CARD_SYNTHETISE));
            return gson.fromJson(content, CardSynthetiseConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lines are appended without newline characters. On an IOException, the text read so far is
     * returned, which is empty if the asset could not be opened.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
