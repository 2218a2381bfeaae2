// Stand-in for the shrunk options object of an image loader's cache-key factories (the request
// options handed to a keyer with the data it keys). FileKeyFactory keys a file by its path and
// time stamp alone and reads none of its members.
package app.cache.context

class KeyContext
