// Global's native methods. Each makes one HTTP/1.0 GET to the portal named by the Java system
// property "portal.address" ("host:port") and returns the body, or null when there is no answer
// (property unset, connect/read failure, status not 200). Request: /NAME?[id=ID&]code=&mac=&sn=
// &model=&token= with Global's fields URL-encoded (the shapes are listed in PortalStub).
#include <jni.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>
#include <cctype>
#include <cstdio>
#include <string>

static std::string utf8(JNIEnv *e, jobject s) {
    if (!s) return "";
    jclass c = e->FindClass("java/lang/String");
    auto b = (jbyteArray) e->CallObjectMethod(s, e->GetMethodID(c, "getBytes", "(Ljava/lang/String;)[B"),
                                              e->NewStringUTF("UTF-8"));
    std::string r(e->GetArrayLength(b), 0);
    e->GetByteArrayRegion(b, 0, r.size(), (jbyte *) r.data());
    return r;
}

static std::string field(JNIEnv *e, jclass g, const char *name) {
    std::string v = utf8(e, e->GetStaticObjectField(g, e->GetStaticFieldID(g, name, "Ljava/lang/String;"))), r;
    for (unsigned char c : v) {
        if (isalnum(c) || c == '-' || c == '_' || c == '.' || c == '~') {
            r += c;
        } else {
            char h[4];
            snprintf(h, sizeof h, "%%%02X", c);
            r += h;
        }
    }
    return r;
}

static jstring request(JNIEnv *e, jclass g, const char *name, bool hasId, jint id) {
    jclass sys = e->FindClass("java/lang/System");
    std::string addr = utf8(e, e->CallStaticObjectMethod(sys,
            e->GetStaticMethodID(sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"),
            e->NewStringUTF("portal.address")));
    size_t colon = addr.rfind(':');
    if (colon == std::string::npos) return nullptr;
    std::string path = std::string("/") + name + "?" + (hasId ? "id=" + std::to_string(id) + "&" : "");
    path += "code=" + field(e, g, "code") + "&mac=" + field(e, g, "mac") + "&sn=" + field(e, g, "sn")
            + "&model=" + field(e, g, "model") + "&token=" + field(e, g, "token");

    addrinfo hints{}, *res;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(addr.substr(0, colon).c_str(), addr.substr(colon + 1).c_str(), &hints, &res)) return nullptr;
    int fd = -1;
    for (addrinfo *a = res; a && fd < 0; a = a->ai_next) {
        fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
        if (fd < 0) continue;
        timeval tv{5, 0};
        setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
        setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
        if (connect(fd, a->ai_addr, a->ai_addrlen)) {
            close(fd);
            fd = -1;
        }
    }
    freeaddrinfo(res);
    if (fd < 0) return nullptr;

    std::string out = "GET " + path + " HTTP/1.0\r\nHost: " + addr + "\r\nConnection: close\r\n\r\n", in;
    bool ok = true;
    for (size_t sent = 0; ok && sent < out.size();) {
        ssize_t n = send(fd, out.data() + sent, out.size() - sent, MSG_NOSIGNAL);
        ok = n > 0;
        sent += ok ? n : 0;
    }
    char buf[8192];
    ssize_t n;
    while (ok && (n = recv(fd, buf, sizeof buf, 0)) != 0) {
        ok = n > 0;
        if (ok) in.append(buf, n);
    }
    close(fd);
    size_t head = in.find("\r\n\r\n");
    int status = 0;
    if (!ok || head == std::string::npos || sscanf(in.c_str(), "HTTP/%*s %d", &status) != 1 || status != 200) return nullptr;

    jsize len = in.size() - head - 4;
    jbyteArray bytes = e->NewByteArray(len);
    e->SetByteArrayRegion(bytes, 0, len, (const jbyte *) in.data() + head + 4);
    jclass s = e->FindClass("java/lang/String");
    return (jstring) e->NewObject(s, e->GetMethodID(s, "<init>", "([BLjava/lang/String;)V"), bytes,
                                  e->NewStringUTF("UTF-8"));
}

#define GET(method, name) extern "C" JNIEXPORT jstring JNICALL \
    Java_com_syrerix_GMTV_Global_##method(JNIEnv *e, jclass g) { return request(e, g, name, false, 0); }
#define GET_ID(method, name) extern "C" JNIEXPORT jstring JNICALL \
    Java_com_syrerix_GMTV_Global_##method(JNIEnv *e, jclass g, jint id) { return request(e, g, name, true, id); }

GET(getLogin, "login")
GET(getUpdate, "update")
GET(getRestore, "restore")
GET(getBouquets, "bouquets")
GET(getLiveCategories, "live_categories")
GET(getMovieCategories, "movie_categories")
GET(getSerieCategories, "serie_categories")
GET(getMovieLatest, "movie_latest")
GET(getSerieLatest, "serie_latest")
GET_ID(getCategories, "categories")
GET_ID(getLiveStreams, "live_streams")
GET_ID(getLiveLink, "live_link")
GET_ID(getLiveStreamEpg, "live_epg")
GET_ID(getMovieStreams, "movie_streams")
GET_ID(getMovieDetails, "movie_details")
GET_ID(getMovieLink, "movie_link")
GET_ID(getSeries, "series")
GET_ID(getSerieDetails, "serie_details")
GET_ID(getSerieEpisodes, "serie_episodes")
GET_ID(getEpisodeLink, "episode_link")
