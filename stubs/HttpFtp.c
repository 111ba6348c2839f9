/*
 * Stand-in for the native download library dll/HttpFtp, which cannot be had here.
 * It exports only the functions that jalnoRel.HttpDownloader calls, with the C convention, and
 * does the transfers with libcurl, each task on its own thread.
 */
#include <curl/curl.h>
#include <errno.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

/* Mirrors jalnoRel.HttpFtpDownloaderParams. */
struct HttpFtpDownloaderParams {
	const char *url;
	const char *saveFolder;
	const char *fileName;
	int bAutoName;
};

/* Mirrors jalnoRel.HttpFtpDownloaderAdditionalParams; the stand-in uses none of its fields. */
struct HttpFtpDownloaderAdditionalParams {
	const char *statusFile, *referer, *authUserName, *authPassword;
	int maxSections, sectionMinSize, trafficLimit, ftpTransferType, iFtpUsePassiveMode;
};

/* The codes of jalnoRel.HttpFtp_DOWNLOADER_STATE. */
enum { STATE_NONE = 0, STATE_DOWNLOADING = 1, STATE_FAIL = 4, STATE_DOWNLOADED = 5 };

struct task {
	int id;
	CURL *curl;
	FILE *file;
	pthread_t thread;
	volatile int stop;
	int finished, detached;
	int state, lastError, speed;
	curl_off_t fileSize, downloaded, sampleSize;
	double sampleTime;
	struct task *next;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t detachedDone = PTHREAD_COND_INITIALIZER;
static struct task *tasks;
static int lastId, detachedRunning;

static double now(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return ts.tv_sec + ts.tv_nsec / 1e9;
}

/* A copy of the task with that id, taken under the lock; all zero (STATE_NONE) when none has it. */
static struct task snapshot(int id)
{
	struct task copy = {0};
	pthread_mutex_lock(&lock);
	for (struct task *t = tasks; t; t = t->next)
		if (t->id == id)
			copy = *t;
	pthread_mutex_unlock(&lock);
	return copy;
}

/* Records progress and the speed over the last second; a non-zero return aborts the transfer. */
static int progress(void *arg, curl_off_t dltotal, curl_off_t dlnow, curl_off_t ultotal, curl_off_t ulnow)
{
	struct task *t = arg;
	double time = now();
	pthread_mutex_lock(&lock);
	t->fileSize = dltotal;
	t->downloaded = dlnow;
	if (time - t->sampleTime >= 1) {
		t->speed = (int)((dlnow - t->sampleSize) / (time - t->sampleTime));
		t->sampleSize = dlnow;
		t->sampleTime = time;
	}
	pthread_mutex_unlock(&lock);
	return t->stop;
}

static void *run(void *arg)
{
	struct task *t = arg;
	long status = 0;
	CURLcode rc = curl_easy_perform(t->curl);
	curl_easy_getinfo(t->curl, CURLINFO_RESPONSE_CODE, &status);
	curl_easy_cleanup(t->curl);
	fclose(t->file);
	pthread_mutex_lock(&lock);
	if (rc == CURLE_OK) {
		t->state = STATE_DOWNLOADED;
		if (t->fileSize == 0)
			t->fileSize = t->downloaded;
	} else {
		t->state = STATE_FAIL;
		t->lastError = rc == CURLE_HTTP_RETURNED_ERROR ? (int)status : (int)rc;
	}
	t->finished = 1;
	int detached = t->detached;
	if (detached && --detachedRunning == 0)
		pthread_cond_broadcast(&detachedDone);
	pthread_mutex_unlock(&lock);
	if (detached)
		free(t);
	return NULL;
}

/* Makes the folder and its parents; 0 when it exists afterwards. */
static int makeFolder(const char *folder)
{
	char *path = strdup(folder);
	for (char *p = path + 1; *p; p++) {
		if (*p != '/')
			continue;
		*p = 0;
		mkdir(path, 0777);
		*p = '/';
	}
	int rc = mkdir(path, 0777) == 0 || errno == EEXIST ? 0 : -1;
	struct stat st;
	if (rc == 0 && (stat(path, &st) != 0 || !S_ISDIR(st.st_mode)))
		rc = -1;
	free(path);
	return rc;
}

int HttpFtp_Startup(void)
{
	return curl_global_init(CURL_GLOBAL_DEFAULT) == CURLE_OK ? 0 : -1;
}

void HttpFtp_Shutdown(void)
{
	pthread_mutex_lock(&lock);
	struct task *t = tasks;
	tasks = NULL;
	pthread_mutex_unlock(&lock);
	while (t) {
		struct task *next = t->next;
		t->stop = 1;
		pthread_join(t->thread, NULL);
		free(t);
		t = next;
	}
	pthread_mutex_lock(&lock);
	while (detachedRunning > 0)
		pthread_cond_wait(&detachedDone, &lock);
	pthread_mutex_unlock(&lock);
	curl_global_cleanup();
}

int HttpFtp_Downloader_Initialize(const struct HttpFtpDownloaderParams *params, int *id,
		const struct HttpFtpDownloaderAdditionalParams *additionalParams)
{
	if (!params->url || !*params->url || !params->saveFolder)
		return -1;
	CURLU *url = curl_url();
	char *urlPath = NULL;
	int bad = curl_url_set(url, CURLUPART_URL, params->url, 0) != CURLUE_OK
			|| curl_url_get(url, CURLUPART_PATH, &urlPath, CURLU_URLDECODE) != CURLUE_OK
			|| makeFolder(params->saveFolder) != 0;
	curl_url_cleanup(url);
	if (bad) {
		curl_free(urlPath);
		return -1;
	}
	const char *name = params->fileName;
	if (params->bAutoName || !name)
		name = strrchr(urlPath, '/') ? strrchr(urlPath, '/') + 1 : urlPath;
	if (!*name)
		name = "index.html";
	char *path = malloc(strlen(params->saveFolder) + strlen(name) + 2);
	sprintf(path, "%s/%s", params->saveFolder, name);
	FILE *file = fopen(path, "wb");
	free(path);
	curl_free(urlPath);
	if (!file)
		return -1;

	struct task *t = calloc(1, sizeof *t);
	t->file = file;
	t->state = STATE_DOWNLOADING;
	t->sampleTime = now();
	t->curl = curl_easy_init();
	curl_easy_setopt(t->curl, CURLOPT_FOLLOWLOCATION, 1L);
	curl_easy_setopt(t->curl, CURLOPT_FAILONERROR, 1L);
	curl_easy_setopt(t->curl, CURLOPT_WRITEDATA, file);
	curl_easy_setopt(t->curl, CURLOPT_NOPROGRESS, 0L);
	curl_easy_setopt(t->curl, CURLOPT_XFERINFOFUNCTION, progress);
	curl_easy_setopt(t->curl, CURLOPT_XFERINFODATA, t);
	curl_easy_setopt(t->curl, CURLOPT_URL, params->url);

	pthread_mutex_lock(&lock);
	t->id = ++lastId;
	t->next = tasks;
	tasks = t;
	pthread_create(&t->thread, NULL, run, t);
	*id = t->id;
	pthread_mutex_unlock(&lock);
	return 0;
}

int HttpFtp_Downloader_Release(int id, int bSync)
{
	pthread_mutex_lock(&lock);
	struct task **link = &tasks;
	while (*link && (*link)->id != id)
		link = &(*link)->next;
	struct task *t = *link;
	if (!t) {
		pthread_mutex_unlock(&lock);
		return -1;
	}
	*link = t->next;
	t->stop = 1;
	int join = bSync || t->finished;
	if (!join) {
		t->detached = 1;
		detachedRunning++;
		pthread_detach(t->thread);
	}
	pthread_mutex_unlock(&lock);
	if (join) {
		pthread_join(t->thread, NULL);
		free(t);
	}
	return 0;
}

int HttpFtp_Downloader_GetSpeed(int id)
{
	struct task t = snapshot(id);
	return t.state == STATE_DOWNLOADING ? t.speed : 0;
}

float HttpFtp_Downloader_GetPercentDone(int id)
{
	struct task t = snapshot(id);
	return t.fileSize > 0 ? 100.0f * t.downloaded / t.fileSize : 0;
}

long long HttpFtp_Downloader_GetFileSize(int id)
{
	return snapshot(id).fileSize;
}

long long HttpFtp_Downloader_GetDownloadedSize(int id)
{
	return snapshot(id).downloaded;
}

long long HttpFtp_Downloader_GetLeftSize(int id)
{
	struct task t = snapshot(id);
	return t.fileSize > t.downloaded ? t.fileSize - t.downloaded : 0;
}

int HttpFtp_Downloader_GetState(int id)
{
	return snapshot(id).state;
}

int HttpFtp_Downloader_GetLastError(int id)
{
	return snapshot(id).lastError;
}
