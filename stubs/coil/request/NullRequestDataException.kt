// Stand-in for coil's NullRequestDataException (coil 2, an Android AAR): a request given no data to load.
package coil.request

class NullRequestDataException : RuntimeException("The request's data is null.")
