package com.cn21.ecloud.cache.dao;

import com.cn21.ecloud.analysis.bean.Splash;

/**
 * Splash entries are looked up by md5, the same column that is the primary key of t_splash.
 */
public interface SplashDao {

    boolean deleteAll();

    boolean saveSplash(Splash splash);

    boolean existsByMd5(String md5);

}
