package app.filesource

/** Key of a cached source (FileKey: a file). */
interface SourceKey
