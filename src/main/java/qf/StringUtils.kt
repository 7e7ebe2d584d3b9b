package qf

object StringUtils {
    @JvmStatic fun isBlank(s: String) = s.isBlank()
}
