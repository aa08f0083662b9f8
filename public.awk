# Writes a values/public.xml from R.java, so that aapt gives every resource R.java's own number.
BEGIN { print "<resources>" }
/static final class/ { type = $5 }
/ = [0-9]+;$/ {
    name = $(NF - 2)
    id = $NF
    sub(";", "", id)
    printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n", type, name, id
    if (type == "id") printf "    <item type=\"id\" name=\"%s\" />\n", name
}
END { print "</resources>" }
