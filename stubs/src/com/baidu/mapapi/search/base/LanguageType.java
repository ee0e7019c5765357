// Stand-in for the Baidu search SDK's LanguageType: the language of search results (the place data is Chinese).
package com.baidu.mapapi.search.base;

public enum LanguageType {
    LanguageTypeChinese
}
