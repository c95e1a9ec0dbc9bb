/*
 * Declares FileHelper, a class with no members or constructor parameters.
 */
package com.ixlevel.base_lib.utils

class FileHelper
